/*
 * A compound LinearLayout that inflates the check-in panel, wires its image buttons to open order
 * lists or the barcode scanner, and shows the task totals it is given. It must be built with an
 * Activity context. Its constructor reads that activity's intent for lines, station, day, type,
 * role and station name. Every click starts the next screen through the activity's
 * startActivityForResult, so the results land in the host's onActivityResult. The host calls
 * refreshTask once OrderLoading has loaded a Task, and the pack button shows or hides the extra
 * details section.
 */
package com.zalvetia.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.rest.entity.Task;
import com.zalvetia.framework.MyWeiActivity;
import com.zalvetia.framework.PaidOrder;
import com.zalvetia.framework.PhoneorderActivity;
import com.zalvetia.framework.R;
import com.zalvetia.framework.Weiqiandaoorder;

import java.util.ArrayList;

public class CheckTicketView extends LinearLayout implements OnClickListener {

    private static final String TAG = "CheckTicketView";

    /**
     * Used as an Activity throughout, both for getIntent and for startActivityForResult, so the
     * casts require an Activity here.
     */
    private Context mContext;

    private View mCheckTicketView; 
    private TextView tvInfo1;
    private TextView tvInfo2;
    private ImageView uncheckOrder;
    private ImageView scanCode;
    private ImageView allChecked;
    private ImageView weiqiandao;
    private ImageView paidorder;
    private ImageView unpaidorder;

    /**
     * The same list the host activity reads; its size picks the date format in refreshTask.
     */
    private ArrayList<String> lineIds = new ArrayList<String>();
    private String StationName;
    private int Role;
    private int type;
    private String stationId;
    private String classDay;

    /**
     * 总人数
     */
    private TextView all, me,allAdultCount,allChildCount,allmax,meAdultCount,meChildCount,memax,collectionAdultCount,collectionChildCount,headcount,cashmoney,onlinemoney,maxmoney;

    /**
     * 总票数
     */
    private int sgAdultCount,sgChildCount;
    /**
     * 我签到的票数
     */
    private int mySgAdultCount,mySgChildCount;
    /**
     * 我收取的票数(已收)
     */
    private int ckAdultCount,ckChildCount;
    /**
     * 我收取的票数(自己带的)
     */
    private int myCkAdultCount,myCkChildCount;
    /**
     * 0 means the details are collapsed and show the pack_up icon, 1 means they are expanded; each
     * tap on pack flips it.
     */
    private int packstate=0;
    private ImageView pack;
    private LinearLayout read_more;
    
    @SuppressLint({ "NewApi", "InflateParams" })
    public CheckTicketView(Context context) {
        super(context);
        mContext = context;

        // Inflated with no parent and then added as the only child with explicit match-parent
        // params, because inflating without a parent drops the XML root's layout params.
        mCheckTicketView = LayoutInflater.from(context).inflate( R.layout.check_ticket_view, null);

        mCheckTicketView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mCheckTicketView);

        uncheckOrder = (ImageView) mCheckTicketView.findViewById(R.id.uncheck_order);
        scanCode = (ImageView) mCheckTicketView.findViewById(R.id.scan_code);
        allChecked = (ImageView) mCheckTicketView.findViewById(R.id.call_checked);
        weiqiandao = (ImageView) mCheckTicketView.findViewById(R.id.weiqiandao);
        paidorder = (ImageView) mCheckTicketView.findViewById(R.id.paidorder);
        unpaidorder = (ImageView) mCheckTicketView.findViewById(R.id.unpaidorder);
        tvInfo1 = (TextView) mCheckTicketView.findViewById(R.id.tvInfo1);
        tvInfo2 = (TextView) mCheckTicketView.findViewById(R.id.tvInfo2);
        all = (TextView) mCheckTicketView.findViewById(R.id.all);
        allmax = (TextView) mCheckTicketView.findViewById(R.id.allmax);
        allChildCount = (TextView) mCheckTicketView.findViewById(R.id.allChildCount);
        allAdultCount = (TextView) mCheckTicketView.findViewById(R.id.allAdultCount);
        me = (TextView) mCheckTicketView.findViewById(R.id.me);
        memax = (TextView) mCheckTicketView.findViewById(R.id.memax);
        meChildCount = (TextView) mCheckTicketView.findViewById(R.id.meChildCount);
        meAdultCount = (TextView) mCheckTicketView.findViewById(R.id.meAdultCount);
        collectionAdultCount = (TextView) mCheckTicketView.findViewById(R.id.collectionAdultCount);
        collectionChildCount = (TextView) mCheckTicketView.findViewById(R.id.collectionChildCount);
        headcount = (TextView) mCheckTicketView.findViewById(R.id.headcount);
        cashmoney = (TextView) mCheckTicketView.findViewById(R.id.cashmoney);
        onlinemoney = (TextView) mCheckTicketView.findViewById(R.id.onlinemoney);
        maxmoney = (TextView) mCheckTicketView.findViewById(R.id.maxmoney);
        pack = (ImageView) mCheckTicketView.findViewById(R.id.pack);
        // Starts with the collapsed icon to match packstate 0.
        pack.setImageDrawable(getResources().getDrawable(R.drawable.pack_up));
        pack.setOnClickListener(this);
        read_more = (LinearLayout) mCheckTicketView.findViewById(R.id.read_more);

        uncheckOrder.setOnClickListener(this);
        scanCode.setOnClickListener(this);
        allChecked.setOnClickListener(this);
        weiqiandao.setOnClickListener(this);
        paidorder.setOnClickListener(this);
        unpaidorder.setOnClickListener(this);

        // Reading the host's intent ties this view to the extras the launcher passed; getExtras()
        // is dereferenced directly, so the intent must carry extras.
        Intent it = ((Activity) mContext).getIntent();
        lineIds = it.getStringArrayListExtra("lineIds");
        StationName = it.getStringExtra("StationName");
        Role = it.getExtras().getInt("Role");
        type = it.getExtras().getInt("type");
        stationId = it.getExtras().getString("stationId");
        classDay = it.getExtras().getString("classDay");
        // The station name is shown before any task arrives and is set again in refreshTask.
        tvInfo2.setText(StationName);

    }

    @SuppressLint("NewApi")
	@Override
    public void onClick(View v) {
        // Each branch opens its screen through the host with request code 0, so the host reloads
        // the totals on return. The scanner is the exception and uses request code 1, so the host
        // can route its result.
        if (v.getId() == R.id.uncheck_order) {

            Intent i = new Intent(mContext, Weiqiandaoorder.class);
            i.putStringArrayListExtra("lineIds", lineIds);
            i.putExtra("stationId", stationId);
            i.putExtra("classDay", classDay);
            i.putExtra("type", type);
            // The explicit class decides which activity opens; the SCAN action only travels along
            // with the intent.
            i.setAction("com.google.zxing.client.android.SCAN");
            ((Activity) mContext).startActivityForResult(i, 0);

        } else if (v.getId() == R.id.scan_code) {
            // ZXing's CaptureActivity returns the decoded text as the SCAN_RESULT extra, which the
            // host reads under request code 1.
            Intent i = new Intent(mContext, CaptureActivity.class);
            i.setAction("com.google.zxing.client.android.SCAN");
            ((Activity) mContext).startActivityForResult(i, 1);
        } else if (v.getId() == R.id.call_checked) {
             Intent i = new Intent(mContext, PhoneorderActivity.class);
             i.putStringArrayListExtra("lineIds", lineIds);
             i.putExtra("stationId", stationId);
             i.putExtra("classDay", classDay);
             i.putExtra("type", type);
             i.setAction("com.google.zxing.client.android.SCAN");
             ((Activity) mContext).startActivityForResult(i, 0);
        } else if (v.getId() == R.id.weiqiandao) {
             Intent i = new Intent(mContext, MyWeiActivity.class);
             i.putStringArrayListExtra("lineIds", lineIds);
             i.putExtra("stationId", stationId);
             i.putExtra("classDay", classDay);
             i.putExtra("type", type);
             i.setAction("com.google.zxing.client.android.SCAN");
             ((Activity) mContext).startActivityForResult(i, 0);
        } else if (v.getId() == R.id.paidorder) {
             Intent i = new Intent(mContext, PaidOrder.class);
             i.putStringArrayListExtra("lineIds", lineIds);
             i.putExtra("stationId", stationId);
             i.putExtra("type", type);
             // The paidorder and unpaidorder buttons open the same PaidOrder screen; paidchange is
             // 1 from paidorder and 0 from unpaidorder.
             i.putExtra("paidchange", 1);
             i.putExtra("classDay", classDay);
             i.setAction("com.google.zxing.client.android.SCAN");
             ((Activity) mContext).startActivityForResult(i, 0);
        } else if (v.getId() == R.id.unpaidorder) {
             Intent i = new Intent(mContext, PaidOrder.class);
             i.putStringArrayListExtra("lineIds", lineIds);
             i.putExtra("stationId", stationId);
             i.putExtra("paidchange", 0);
             i.putExtra("classDay", classDay);
             i.putExtra("type", type);
             i.setAction("com.google.zxing.client.android.SCAN");
             ((Activity) mContext).startActivityForResult(i, 0);
        } else if(v.getId() == R.id.pack){
        	// Expanding switches to the pack_down icon and shows read_more; collapsing restores
        	// pack_up and hides read_more again.
        	if(packstate==0){
        	pack.setImageDrawable(getResources().getDrawable(R.drawable.pack_down));
        	read_more.setVisibility(View.VISIBLE);
        	packstate=1;
        	}else{
        		pack.setImageDrawable(getResources().getDrawable(R.drawable.pack_up));
        		read_more.setVisibility(View.GONE);
        		packstate=0;
        	}
        }

    }

    @SuppressLint("DefaultLocale")
	public void refreshTask(Task task) {
		if(task!=null){
		all.setText("总签");
		allAdultCount.setText(String.valueOf(task.getSgAdultCount()));
		allChildCount.setText(String.valueOf(task.getSgChildCount()));
    	// Shows checked-in tickets over tickets sold, e.g. 12 adults and 3 children with 20 sold
    	// gives "15/20". My check-ins and collected tickets use the same pattern below.
    	allmax.setText(String.valueOf(task.getSgAdultCount()+task.getSgChildCount())+"/"+task.getSaleCount());
    	me.setText("我签");
    	meAdultCount.setText(String.valueOf(task.getMySgAdultCount()));
    	meChildCount.setText(String.valueOf(task.getMySgChildCount()));
    	memax.setText(String.valueOf(task.getMySgAdultCount()+task.getMySgChildCount())+"/"+task.getSaleCount());
    	collectionAdultCount.setText(String.valueOf(task.getMyCkAdultCount()));
    	collectionChildCount.setText(String.valueOf(task.getMyCkChildCount()));
    	headcount.setText(String.valueOf(task.getMyCkAdultCount()+task.getMyCkChildCount())+"/"+task.getSaleCount());
    	cashmoney.setText(String.valueOf(task.getMyCashAmount()));
    	onlinemoney.setText(String.valueOf(task.getMyOnlineAmount()));
    	// Total of cash and online amounts with two decimals in the device's default locale, e.g.
    	// 30.5 and 12 give "42.50".
    	maxmoney.setText(String.format("%.2f",(task.getMyCashAmount()+task.getMyOnlineAmount())));
    	// several lines: date only; single line: date plus departure time
    	if(lineIds.size()>1){
    		  String info1=String.valueOf(task.getClassDay()) + task.getDayName();
    		  tvInfo1.setText(info1);
    	}else{
    	  // check_ticket_info1 is a format string filled with the class time and appended after
    	  // the date and day name.
    	  String info1=String.valueOf(task.getClassDay()) + task.getDayName()+
                  String.format(getContext().getResources().getString(R.string.check_ticket_info1),
                          task.getClassTime());
          tvInfo1.setText(info1);
    	}
        // The station line comes from the intent, not from the task.
        tvInfo2.setText(String.valueOf(StationName) );
		}
    }
}
