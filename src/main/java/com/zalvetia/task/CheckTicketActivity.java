/*
 * Runs the ticket check-in screen for the station, class day and one or more line ids taken from
 * the launching intent. At start, and whenever a child screen launched with request code 0
 * returns, it asks OrderLoading (order state 4) to load the task totals. Those totals come back
 * under resultCode 4 through the static OrderLoading.orderResultt and are pushed into the single
 * CheckTicketView page. A scan result (request code 1) goes to OrderLoading with order state 6,
 * and the order it finds comes back through OrderLoading.result2. That order either shows a
 * no-ticket dialog or opens PhoneSureActivity.
 */
package com.zalvetia.task;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rest.entity.Bupiao;
import com.rest.entity.CheckCountParam;
import com.rest.entity.CheckQRCodeParam;
import com.rest.entity.Order;
import com.rest.entity.Task;
import com.zalvetia.framework.PhoneSureActivity;
import com.zalvetia.framework.R;
import com.zalvetia.framework.ToastView;
import com.zalvetia.util.DialogUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("InlinedApi")
public class CheckTicketActivity extends FragmentActivity implements
        OnClickListener {
	private RelativeLayout main_bottom;
    private TextView mTitleText;
    /**
     * Set in onCreate and not cleared here, so getInstance returns the most recently created
     * screen, or null before any was created.
     */
    public static CheckTicketActivity instance = null;
    private int currIndex = 0;

    private ImageView scanCode;
    private ImageView uncheckOrder;
    private ImageView allChecked;
    private ImageView weiqiandao;
    private ImageView paidorder;
    private ImageView unpaidorder;
    private ViewPager mTabPager;
    private ImageView mTab1;
    private ImageView mTab2;
    private ImageView mTab3;
    /**
     * Replaced in onCreate by the intent's list; lineIds.size() and lineIds.get(0) are read later,
     * so the launching intent must carry this extra.
     */
    private ArrayList<String> lineIds=new ArrayList<String>();
    private View mCarLocationView, mBuyTickerView;
    private CheckTicketView mCheckTicketView;
    private Order order;
    private CheckQRCodeParam checkQRCodeParam;
    private CheckCountParam checkCountParam;
    private Task task;
    private int type;
    private String stationId;
    private String classDay;
    private Button fanhui;
    private String message;
    private Bupiao bupiao;

    public static CheckTicketActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        instance = this;
        
        // The translucent status and navigation flags exist only from KitKat (API 19) on, so older
        // devices keep their normal bars.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
        	//透明状态栏 
        	getWindow().addFlags(
        	WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
        	//透明导航栏 
        	getWindow().addFlags(
        	WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); 
        	}
        
        // The layout must be set before initTabHost, whose findViewById calls need it to find the
        // views.
        setContentView(R.layout.check_ticket);
        Intent intent = getIntent();
        lineIds = intent.getStringArrayListExtra("lineIds");
        type = intent.getExtras().getInt("type");
        stationId = intent.getExtras().getString("stationId");
        classDay = intent.getExtras().getString("classDay");
        // Initial task load with order state 4 for the same station, lines and day. The answer
        // arrives in onActivityResult after onCreate finishes, and by then mCheckTicketView
        // exists.
        Intent it = new Intent(this, OrderLoading.class);
        it.putExtra("orderstate", 4);
        it.putExtra("stationId", stationId);
        it.putStringArrayListExtra("lineIds", lineIds);
        it.putExtra("classDay", classDay);
        this.startActivityForResult(it, 4);

        // Must run before the next lines, which use mTitleText, main_bottom and fanhui found
        // there.
        initTabHost();
        mTitleText.setText("签到");
        // With more than one line the main_bottom area is hidden: two line ids hide it, while one
        // keeps it.
        if(lineIds.size()>1){
        	main_bottom.setVisibility(View.GONE);
        }
        fanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }

    /**
     * Binds the views and installs a one-page ViewPager whose only page is a CheckTicketView. That
     * view reads this activity's intent in its constructor, so the extras must already be present.
     */
    @SuppressWarnings("deprecation")
	private void initTabHost() {
    	main_bottom=(RelativeLayout) findViewById(R.id.main_bottom);
    	
        mTitleText = (TextView) findViewById(R.id.main_title);
        mTabPager = (ViewPager) findViewById(R.id.tabpager);
        fanhui = (Button) findViewById(R.id.fanhui);
        mTab1 = (ImageView) findViewById(R.id.check_tickets);
        mTab2 = (ImageView) findViewById(R.id.buy_ticket);
        mTab3 = (ImageView) findViewById(R.id.car_location);
        // Only mTab2 gets this activity as its click listener; mTab1 and mTab3 get no handler
        // here.
        mTab2.setOnClickListener(this);

        mCheckTicketView = new CheckTicketView(this);

        ArrayList<View> views = new ArrayList<View>();

        views.add(mCheckTicketView);

        // Uses the View-container overloads of PagerAdapter, hence the deprecation suppression.
        // Each page's own view serves as its key, which isViewFromObject compares by identity.
        PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager)container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager)container).addView(views.get(position));
				return views.get(position);
			}
		};
		mTabPager.setAdapter(mPagerAdapter);


    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (1 == requestCode) {
            if (resultCode == RESULT_OK) {
                String str = intent.getStringExtra("abc");
                String result = intent.getStringExtra("SCAN_RESULT");
                // Strips every non-digit from the "abc" extra, e.g. "a1-2b3" becomes "123".
                String regEx = "[^0-9]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(str);
                String phone = m.replaceAll("").trim();
                if (result != null) {
                    // Order state 6 asks OrderLoading to look up the order for the scanned code;
                    // the answer comes back under resultCode 6.
                    Intent it = new Intent(this, OrderLoading.class);
                    it.putExtra("orderstate", 6);
                    it.putExtra("result", result);
                    it.putExtra("classDay", classDay);
                	it.putStringArrayListExtra("lineIds", lineIds);
                    it.putExtra("stationId", stationId);
                    this.startActivityForResult(it, 6);
                } else {
                    ToastView tv = new ToastView(this, "failed");
                    tv.show();
                }
            }

        } else if (requestCode == 0) {
            Intent it = new Intent(this, OrderLoading.class);
            it.putExtra("orderstate", 4);
            it.putExtra("stationId", stationId);
            it.putStringArrayListExtra("lineIds", lineIds);
            it.putExtra("classDay", classDay);
            this.startActivityForResult(it, 4);
        }

       else  if (resultCode == 4) {
    		// OrderLoading hands its data back through static fields rather than the result
    		// intent, so this reads the object it stored last.
    		if (OrderLoading.orderResultt.getResult()) {
    			task = (Task) OrderLoading.orderResultt.getObjectResult();
    			mCheckTicketView.refreshTask(task);
    		} else {
    			ToastView tv = new ToastView(this, OrderLoading.orderResultt.getErrMessage());
    			tv.show();
    		}
    	} else if (resultCode == 6) {
    		if (OrderLoading.result2.getResult()) {
    			order = OrderLoading.result2.getObjectResult();
    			if (order != null) {
    				// Check state 2 shows the no_ticket string in a dialog; any other state goes
    				// on to phone confirmation with the order's details.
    				if (order.getCheckState() == 2) {
    					String strInfo = getResources().getString(R.string.no_ticket);
    					messageDialog(strInfo);
    				} else {
    					Intent it = new Intent(CheckTicketActivity.this,
    							PhoneSureActivity.class);
    					Bundle bundle = new Bundle();
    					bundle.putString("lineId", String.valueOf(order.getLineId()));
    					bundle.putString("mobile", order.getMobile());
    					bundle.putString("orderSN", order.getOrderSN());
    					bundle.putString("orderId", order.getOrderId());
    					bundle.putString("classDay", order.getClassDay());
    					bundle.putInt("type", type);
    					bundle.putString("stationId", stationId);
    					bundle.putInt("returnedvalue", 0);
    					it.putExtras(bundle);
    					// Request code 0, so returning from the confirmation reloads the task
    					// totals.
    					CheckTicketActivity.this.startActivityForResult(it, 0);
    				}
    			}
    		} else {
    			ToastView toastView = new ToastView(this, OrderLoading.result2.getErrMessage());
    			toastView.show();
    		} 
    	}
    }
    
    /**
     * Shows a one-button message dialog that dismisses itself when its msg_btn is pressed.
     */
    private void messageDialog(String strInfo) {
		final Dialog dlg = DialogUtil.getMessageDialog(CheckTicketActivity.this,
				strInfo);
		Button btn = (Button) dlg.findViewById(R.id.msg_btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
			}
		});
		dlg.show();
	}
  @Override
    protected void onResume() {
        // Keeps a requested landscape orientation and forces portrait otherwise, before the
        // activity resumes.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Opens BupiaoActivity for lineIds.get(0) only, so with several lines only the first id is
        // passed. Request code 0 reloads the totals on return.
        if (v == mTab2) {
            Intent it = new Intent(this, BupiaoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("stationId", stationId);
            bundle.putString("classDay", classDay);
            bundle.putString("lineId", String.valueOf(lineIds.get(0)));
            it.putExtras(bundle);
            this.startActivityForResult(it, 0);
        }

    }

}
