/*
 * Runs a ticket-booking screen for the line, station and class day that the caller passes in. On
 * creation it starts OrderLoading to fetch the trip. It then fills the views from the Bupiao it
 * reads back through OrderLoading's static result. Click handlers keep the chosen adult and child
 * counts, the remaining stock and the total price in step. The two submit buttons check name,
 * phone and count, then either send the order through OrderLoading or hand a Shoukuan to ChangePay
 * for online payment. onActivityResult dispatches on the child's result code and closes this
 * screen when an order or payment path ends.
 */
package com.zalvetia.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rest.core.RestFactory;
import com.rest.entity.Bupiao;
import com.rest.entity.LoginKey;
import com.rest.entity.Shoukuan;
import com.zalvetia.framework.ChangePay;
import com.zalvetia.framework.R;
import com.zalvetia.framework.ToastView;
import com.zalvetia.util.NoNet;

/**
 * The activity is its own click listener, so onClick tells the buttons apart by comparing the
 * clicked view against the stored view fields.
 */
public class BupiaoActivity extends Activity implements View.OnClickListener{
	private EditText phone,name;
	private ImageView receipt,signin,huiyuanimage,ertongimage,chengrenjian,chengrenjia,
					  ertongjian,ertongjia;
	private TextView time,chepai,tvstartCityname,tvClassTime,tvendCityname,tvGetOnname,tvGetOffname,tvPrice,tvHasPay,
					 chengren,ertong,tvPrices,huiyuanjia,tvRealName;
	private TimeCount twotime;
	/**
	 * Prices are kept as the strings Bupiao returns. They are parsed with Float.valueOf on every
	 * total, so a non-numeric price throws NumberFormatException at click time, not at load time.
	 */
	private String classDay,lineId,adultPrice,childPrice,vipPrice,stationId;
	private Bupiao bupiao;
	/**
	 * zongpiaonum is the stock left after the current picks. chengrennum and ertongnum are the
	 * counts sent as AdultCount and ChildCount. isVip is 0 or 1 and goes out with every order.
	 */
	private int zongpiaonum,chengrenpiao = 0,chengrennum = 0,buyertongpiao = 0,ertongnum = 0,type,isVip = 0;
	/**
	 * Total shown in tvPrices, recomputed after each change as the adult or VIP price times
	 * chengrennum, plus childPrice times ertongnum.
	 */
	private float maxprice = 0;
	/**
	 * maxnum always equals chengrennum plus ertongnum. Every handler moves it opposite to
	 * zongpiaonum, so zongpiaonum plus maxnum stays equal to the left count loaded in setid.
	 */
	private int maxnum = 0;
	/**
	 * ertongstate is 1 while the child checkbox is on. Only then does ertongjia add child tickets.
	 */
	private int ertongstate = 0;
	/**
	 * huiyuanstate mirrors isVip and picks the VIP price over adultPrice in every total.
	 */
	private int huiyuanstate = 0;
	private ProgressDialog progressDialog = null;
	private Button btn_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_bupiao);
		//得到上一个界面传递过来的lineId、stationId、和type
		Intent it = getIntent();
		// The caller must supply extras. With none, getExtras returns null and the reads below
		// throw.
		Bundle bundle = it.getExtras();
		lineId = bundle.getString("lineId");
		stationId = bundle.getString("stationId");
		type = bundle.getInt("type");
		classDay = bundle.getString("classDay");
		//调用id
		selectid();
		//调用接口得到数据
		Intent intent = new Intent(BupiaoActivity.this,OrderLoading.class);
		// orderstate 5 tells OrderLoading to load the trip. The answer is handled in
		// onActivityResult under resultCode 5.
		intent.putExtra("orderstate",5);
		intent.putExtra("stationId", stationId);
		intent.putExtra("lineId", lineId);
		intent.putExtra("classDay", classDay);
		startActivityForResult(intent,5);
		ertongimage.setOnClickListener(this);
		ertongjia.setOnClickListener(this);
		chengrenjia.setOnClickListener(this);
		chengrenjian.setOnClickListener(this);
		ertongjian.setOnClickListener(this);
		//返回按钮的监听
		btn_back.setOnClickListener(this);
		huiyuanimage.setOnClickListener(this);	
		// twotime runs for 2000 ms with 1000 ms ticks and keeps both submit buttons unclickable
		// meanwhile.
		twotime = new TimeCount(2000, 1000);  
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//返回购票页面
		if(resultCode == 2){
			setResult(0);
			finish();
		}
		//调用接口得到数据
		if(resultCode == 5){
			// OrderLoading.result is static, so it holds whatever the OrderLoading run that just
			// returned stored. setid only runs on success.
			if(OrderLoading.result.getResult()){
					bupiao = OrderLoading.result.getObjectResult();
					setid();
			}else{
				ToastView toastView = new ToastView(this,OrderLoading.result.getErrMessage());
				toastView.show();
			}						
		}
		//下单结果
		if(resultCode == 11){
			// Both branches show the message from orderResultt and close this screen. Success also
			// disables both submit buttons and starts twotime first.
			if(OrderLoading.orderResultt.getResult()){
				ToastView toastView = new ToastView(this,OrderLoading.orderResultt.getErrMessage());
				toastView.show();
				receipt.setClickable(false);
				signin.setClickable(false);
				twotime.start();
				finish();
			}else{
				ToastView toastView = new ToastView(this,OrderLoading.orderResultt.getErrMessage());
				toastView.show();
				finish();		
			}
		}
		super.onActivityResult(requestCode, resultCode, data);		
	}
	//把车次数据显示到控件上
	public void setid(){	
		// setid runs once after loading, before any picks, so zongpiaonum starts as the full left
		// count.
		zongpiaonum	= bupiao.getLeftCount();
		//车票原价
		adultPrice = bupiao.getAdultPrice();
		vipPrice = bupiao.getVipPrice();
		//儿童价钱
		childPrice = bupiao.getChildPrice();
		time.setText(String.valueOf(bupiao.getClassDay()) + " " + bupiao.getDayName());
		chepai.setText(bupiao.getCarNum());
		tvstartCityname.setText(bupiao.getStartCityname());
		tvendCityname.setText(bupiao.getEndCityname());
		tvClassTime.setText(bupiao.getClassTime());
		tvGetOnname.setText(bupiao.getGetOnname());
		tvGetOffname.setText(bupiao.getGetOffname());
		tvPrice.setText("原价：" +adultPrice);
		tvHasPay.setText("剩余票数 " + String.valueOf(bupiao.getLeftCount()));
		huiyuanjia.setText("专享价："+vipPrice);
		//按已选票数设置减号按钮的状态
		if(chengrennum > 0){
			chengrenjian.setImageResource(R.drawable.mingjian);
		}else{
			chengrenjian.setImageResource(R.drawable.jian);
		}
		if(ertongnum > 0){
			ertongjian.setImageResource(R.drawable.mingjian);
		}else{
			ertongjian.setImageResource(R.drawable.jian);
		}
	}
	//调用界面的ID
	public void selectid(){
		receipt = (ImageView)findViewById(R.id.receipt);
		receipt.setOnClickListener(this);
		signin = (ImageView)findViewById(R.id.signin);
		signin.setOnClickListener(this);
		huiyuanimage = (ImageView)findViewById(R.id.huiyuanimage);
		huiyuanjia = (TextView)findViewById(R.id.huiyuanjia);
		phone = (EditText)findViewById(R.id.phone);
		name = (EditText)findViewById(R.id.name);
		time = (TextView)findViewById(R.id.time);
		chepai = (TextView)findViewById(R.id.chepai);
		tvstartCityname = (TextView)findViewById(R.id.tvstartCityname);
		tvClassTime = (TextView)findViewById(R.id.tvClassTime);
		tvendCityname = (TextView)findViewById(R.id.tvendCityname);
		tvGetOnname = (TextView)findViewById(R.id.tvGetOnname);
		tvGetOffname = (TextView)findViewById(R.id.tvGetOffname);
		tvPrice = (TextView)findViewById(R.id.tvPrice);
		tvHasPay = (TextView)findViewById(R.id.tvHasPay);
		chengrenjian = (ImageView)findViewById(R.id.chengrenjian);
		chengrenjia = (ImageView)findViewById(R.id.chengrenjia);
		ertongjian = (ImageView)findViewById(R.id.ertongjian);
		ertongjia = (ImageView)findViewById(R.id.ertongjia);
		chengren = (TextView)findViewById(R.id.chengren);
		ertong = (TextView)findViewById(R.id.ertong);
		tvPrices = (TextView)findViewById(R.id.tvPrices);
		ertongimage = (ImageView)findViewById(R.id.ertongimage);
		btn_back = (Button)findViewById(R.id.btn_back);
		// Both checkboxes start unchecked, matching huiyuanstate and ertongstate at 0.
		huiyuanimage.setImageResource(R.drawable.noqueding);
		ertongimage.setImageResource(R.drawable.noqueding);
	}
	@Override
	public void onClick(View v) {
		//返回
		if(v == btn_back){	
			finish();
		}
		//会员购票
		if(v==huiyuanimage){			
			// VIP is refused when vipPrice is null or parses to 0. A non-numeric vipPrice throws
			// here instead.
			if(vipPrice == null || Float.valueOf(vipPrice) == 0){
				ToastView toast = new ToastView(getApplicationContext(), "对不起、没有会员权限");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if(huiyuanstate == 0){
				huiyuanimage.setImageResource(R.drawable.queding);
				isVip = 1;
				huiyuanstate = 1;
				// huiyuanstate was set just above, so the VIP formula applies. For example, with
				// vipPrice 25, childPrice 15, 2 adults and 1 child, the total is 25*2 + 15*1 =
				// 65.0, shown as 总额￥65.0(共3张).
				if(huiyuanstate == 1){
					maxprice = (Float.valueOf(vipPrice)) * Float.valueOf(chengrennum) + Float.valueOf(childPrice) * Float.valueOf(ertongnum);
				}else{
					maxprice = Float.valueOf(childPrice) * Float.valueOf(ertongnum) + Float.valueOf(adultPrice) * Float.valueOf(chengrennum);
				}
				tvPrices.setText("总额￥" +String.valueOf(maxprice)+"(共"+maxnum+"张)");
				// The two labels swap so tvPrice shows the price now charged and huiyuanjia shows
				// the other one.
				huiyuanjia.setText("原价："+"￥" +adultPrice);
				tvPrice.setText("专享价："+"￥" +vipPrice);
			}else if(huiyuanstate == 1){
				huiyuanimage.setImageResource(R.drawable.noqueding);
				isVip = 0;
				huiyuanstate = 0;
				// huiyuanstate was cleared just above, so the adult price applies. With adultPrice
				// 30, childPrice 15, 2 adults and 1 child, this gives 30*2 + 15*1 = 75.0.
				if(huiyuanstate == 1){
					maxprice = (Float.valueOf(vipPrice)) * Float.valueOf(chengrennum) + Float.valueOf(childPrice) * Float.valueOf(ertongnum);
				}else{
					maxprice = Float.valueOf(childPrice) * Float.valueOf(ertongnum) + Float.valueOf(adultPrice) * Float.valueOf(chengrennum);
				}
				tvPrices.setText("总额￥" +String.valueOf(maxprice)+"(共"+maxnum+"张)");
				tvPrice.setText("原价："+"￥" +adultPrice);
				huiyuanjia.setText("专享价："+"￥" +vipPrice);
			}
		}
		//儿童票
		if(v == ertongimage){
			// Turning the child option on only enables ertongjia. The child count stays at 0 until
			// ertongjia is pressed.
			if(ertongstate == 0){
				ertongimage.setImageResource(R.drawable.queding);
				ertongjia.setImageDrawable(getResources().getDrawable(R.drawable.jia));
				ertongstate = 1;
			}else if (ertongstate == 1) {
				ertongimage.setImageResource(R.drawable.noqueding);
				ertongjia.setImageDrawable(getResources().getDrawable(R.drawable.anjia));
				// Turning it off returns every child ticket to the stock. For example, 1 child of
				// 3 tickets with stock 5 becomes 2 tickets with stock 6.
				maxnum = maxnum - ertongnum;
				zongpiaonum = zongpiaonum + ertongnum;
				ertongnum = 0;
				buyertongpiao = 0;
				ertongstate = 0;
				if(huiyuanstate == 1){
					maxprice = (Float.valueOf(vipPrice)) * Float.valueOf(chengrennum) + Float.valueOf(childPrice) * Float.valueOf(ertongnum);
				}else{
					maxprice = Float.valueOf(childPrice) * Float.valueOf(ertongnum) + Float.valueOf(adultPrice) * Float.valueOf(chengrennum);
				}
				tvPrices.setText("总额￥" +String.valueOf(maxprice)+"(共"+maxnum+"张)");
				ertong.setText(String.valueOf(ertongnum));
				tvHasPay.setText("剩余票数 " + String.valueOf(zongpiaonum));
				ertongjian.setImageResource(R.drawable.jian);
			}			
		}
		//儿童票加
		if(v == ertongjia){	
			// A child ticket is added only while the child option is on and stock is above 0. Each
			// press moves one unit from zongpiaonum to ertongnum and maxnum.
			if(ertongstate == 1){
				if(zongpiaonum > 0){
					ertongnum++;
					buyertongpiao++;
					zongpiaonum--;
					maxnum++;
					if(huiyuanstate == 1){
						maxprice = (Float.valueOf(vipPrice)) * Float.valueOf(chengrennum) + Float.valueOf(childPrice) * Float.valueOf(ertongnum);
					}else{
						maxprice = Float.valueOf(childPrice) * Float.valueOf(ertongnum) + Float.valueOf(adultPrice) * Float.valueOf(chengrennum);
					}
					tvPrices.setText("总额￥" +String.valueOf(maxprice)+"(共"+maxnum+"张)");
					ertong.setText(String.valueOf(ertongnum));
					tvHasPay.setText("剩余票数 " + String.valueOf(zongpiaonum));
					ertongjian.setImageResource(R.drawable.mingjian);
				}else{
					Toast.makeText(this, "对不起，没有票了！",
							Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(this, "请选择是否购买儿童票",
						Toast.LENGTH_SHORT).show();
			}				
		}
		//儿童票减
		if(v == ertongjian){
			// At 0 children this press does nothing, so the counts never go negative.
			if(ertongnum > 0){
				ertongnum--;
				zongpiaonum++;
				buyertongpiao--;
				maxnum--;
				if(huiyuanstate == 1){
					maxprice = (Float.valueOf(vipPrice)) * Float.valueOf(chengrennum) + Float.valueOf(childPrice) * Float.valueOf(ertongnum);
				}else{
					maxprice = Float.valueOf(childPrice) * Float.valueOf(ertongnum) + Float.valueOf(adultPrice) * Float.valueOf(chengrennum);
				}
				tvPrices.setText("总额￥" +String.valueOf(maxprice)+"(共"+maxnum+"张)");
				ertong.setText(String.valueOf(ertongnum));
				tvHasPay.setText("剩余票数 " + String.valueOf(zongpiaonum));
				if(ertongnum > 0){
					ertongjian.setImageResource(R.drawable.mingjian);
				}else{
					ertongjian.setImageResource(R.drawable.jian);
				}
			}
		}
		//成人票减
		if(v == chengrenjian){
			if(chengrennum > 0){
				// This compares the displayed counts, not the fields. When they are equal, one
				// adult and one child are removed together and the stock rises by 2, so 2 adults
				// and 2 children become 1 and 1.
				if(Integer.parseInt(ertong.getText().toString()) == Integer.parseInt(chengren.getText().toString())){
						chengrennum--;
						ertongnum--;
						buyertongpiao--;
						zongpiaonum = zongpiaonum + 1;
						zongpiaonum = zongpiaonum + 1;
						maxnum--;
						maxnum--;
						if(huiyuanstate == 1){
							maxprice = (Float.valueOf(vipPrice)) * Float.valueOf(chengrennum) + Float.valueOf(childPrice) * Float.valueOf(ertongnum);
						}else{
							maxprice = Float.valueOf(childPrice) * Float.valueOf(ertongnum) + Float.valueOf(adultPrice) * Float.valueOf(chengrennum);
						}
						tvPrices.setText("总额￥" +String.valueOf(maxprice)+"(共"+maxnum+"张)");
						ertong.setText(String.valueOf(ertongnum));
						chengren.setText(String.valueOf(chengrennum));
						tvHasPay.setText("剩余票数 " + String.valueOf(zongpiaonum));
						if(chengrennum > 0){
							chengrenjian.setImageResource(R.drawable.mingjian);
						}else{
							// In this branch, 0 adults also means 0 children, so both minus icons
							// become inactive.
							chengrenjian.setImageResource(R.drawable.jian);
							ertongjian.setImageResource(R.drawable.jian);
						}
				}else{
					chengrennum--;
					zongpiaonum = zongpiaonum + 1;
					maxnum--;
					if(huiyuanstate == 1){
						maxprice = (Float.valueOf(vipPrice)) * Float.valueOf(chengrennum) + Float.valueOf(childPrice) * Float.valueOf(ertongnum);
					}else{
						maxprice = Float.valueOf(childPrice) * Float.valueOf(ertongnum) + Float.valueOf(adultPrice) * Float.valueOf(chengrennum);
					}
					tvPrices.setText("总额￥" +String.valueOf(maxprice)+"(共"+maxnum+"张)");
					chengren.setText(String.valueOf(chengrennum));
					tvHasPay.setText("剩余票数 " + String.valueOf(zongpiaonum));
					if(chengrennum > 0){
						chengrenjian.setImageResource(R.drawable.mingjian);
					}else{
						chengrenjian.setImageResource(R.drawable.jian);
					}
				}			
			}else{
				// With no adults picked, the press only resets the minus icon.
				chengrenjian.setImageResource(R.drawable.jian);
			}
		}
		//成人票加
		if(v == chengrenjia){
			// Adding an adult needs only stock left. It does not depend on the child or VIP
			// options.
			if(zongpiaonum > 0){
				chengrennum++;
				zongpiaonum--;
				maxnum++;
				if(huiyuanstate == 1){
					maxprice = (Float.valueOf(vipPrice)) * Float.valueOf(chengrennum) + Float.valueOf(childPrice) * Float.valueOf(ertongnum);
				}else{
					maxprice = Float.valueOf(childPrice) * Float.valueOf(ertongnum) + Float.valueOf(adultPrice) * Float.valueOf(chengrennum);
				}
				tvPrices.setText("总额￥" +String.valueOf(maxprice)+"(共"+maxnum+"张)");
				chengren.setText(String.valueOf(chengrennum));
				tvHasPay.setText("剩余票数 " + String.valueOf(zongpiaonum));
				chengrenjian.setImageResource(R.drawable.mingjian);
			}else{
				Toast.makeText(this, "对不起，没有票了！",
						Toast.LENGTH_SHORT).show();
			}
		}
		//预约购票
		if(v == signin){
			// This alert shows only when both fields are empty. A single empty field falls through
			// to the checks below.
			if (name.getText().toString().equals("") && phone.getText().toString().equals("")) {
				AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("系统提示")
				.setMessage("姓名和号码不能为空,请输入").setPositiveButton(
						"确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}else{
				// The phone is trimmed and must be exactly 11 characters. The alert's OK button
				// clears the phone field.
				if (phone.getText().toString().trim().length() != 11) {
					AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle("系统提示")
					.setMessage("号码有误请重新输入").setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									phone.setText("");
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
				} else if (phone.getText().toString().trim().length() == 11
						&& maxnum > 0) {
					// The name is compared untrimmed, so a name made only of spaces passes this
					// check.
					if (name.getText().toString().equals("")) {
						AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle("系统提示").setMessage("姓名不能为空、请重新输入")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										phone.setText("");
										name.setText("");
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
					} else {
						// This path orders without paying now. fStatus 0 separates it from the
						// cash order sent with fStatus 1, and the reply returns under resultCode
						// 11.
						Intent it = new Intent(BupiaoActivity.this,OrderLoading.class);
						it.putExtra("orderstate", 11);
						it.putExtra("lineId", lineId);
						it.putExtra("name",name.getText().toString());
						it.putExtra("ChildCount", ertongnum);
						it.putExtra("AdultCount",chengrennum);
						it.putExtra("Mobile",phone.getText().toString());
						it.putExtra("stationId", stationId);
						it.putExtra("classDay", classDay);
						it.putExtra("isVip", isVip);
						it.putExtra("fStatus",0);
						startActivityForResult(it, 11);
					}
				}else{
					// Reached when the phone has 11 characters but no ticket is picked (maxnum is
					// 0). OK clears both fields.
					AlertDialog dialog = new AlertDialog.Builder(this).setTitle("系统提示").setMessage("票数不能为空、请重新选择").setPositiveButton("确定",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								phone.setText("");
								name.setText("");
								}
					}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
									}
					}).show();
				}
			}
		}
		//立即支付
		if(v == receipt){
			// Same name, phone and count checks as the signin branch, ending in a payment choice
			// instead of a direct order.
			if (name.getText().toString().equals("") && phone.getText().toString().equals("")) {
				AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("系统提示")
				.setMessage("姓名和号码不能为空,请输入").setPositiveButton(
						"确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}else{
				if (phone.getText().toString().trim().length() != 11) {
					AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle("系统提示")
					.setMessage("号码有误请重新输入").setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									phone.setText("");
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
				} else if (phone.getText().toString().trim().length() == 11
						&& maxnum > 0) {
					if (name.getText().toString().equals("")) {
						AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle("系统提示").setMessage("姓名不能为空、请重新输入")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										phone.setText("");
										name.setText("");
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
					} else {
						// The positive button hands off to ChangePay. The negative button submits
						// a cash order through OrderLoading.
						new AlertDialog.Builder(this)
					    .setTitle("支付选择")
					    .setPositiveButton("线上支付", new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					            // 线上支付：跳转到支付页面
					        	try {
						        	Intent it = new Intent(BupiaoActivity.this, ChangePay.class);
						        	Shoukuan shoukuan = new Shoukuan();
									// loginKey keeps this initial value when RestFactory holds no
									// LoginKey.
									String loginKey=" ";
									RestFactory rest= RestFactory.getInstance();
									LoginKey lk=rest.getLoginKey();
									if(lk!=null){
										loginKey=lk.getLoginKey();
									}
					            	shoukuan.setLineId(lineId);
					            	shoukuan.setLoginKey(loginKey);
					            	shoukuan.setRealName(name.getText().toString());
					            	shoukuan.setChildCount(ertongnum);
					            	shoukuan.setAdultCount(chengrennum);
					            	shoukuan.setMobile(phone.getText().toString());
					            	shoukuan.setStationId(stationId);
					            	shoukuan.setIsVip(isVip);
					            	// Online payment is sent with payType 2, an empty code and
					            	// bundle state 2. The class day travels in the bundle beside
					            	// the Shoukuan.
					            	shoukuan.setPayType(2);
					            	shoukuan.setCode("");
					            	Bundle bundle = new Bundle();
					            	bundle.putInt("state", 2);
					            	bundle.putSerializable("shoukuan", shoukuan);
					            	bundle.putString("classDay", classDay);
					            	it.putExtras(bundle);
					            	// Request code 2. A resultCode of 2 from any child makes
					            	// onActivityResult close this screen with result 0.
					            	startActivityForResult(it, 2);
								} catch (Exception e) {
									Intent it = new Intent(BupiaoActivity.this, NoNet.class);
									startActivity(it);	
								}
					        }
					    })
					    .setNegativeButton("现金支付", new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					            // 现金支付：直接提交订单
					        	Intent it = new Intent(BupiaoActivity.this,OrderLoading.class);
								it.putExtra("orderstate", 11);
								it.putExtra("lineId", lineId);
								it.putExtra("name",name.getText().toString());
								it.putExtra("ChildCount", ertongnum);
								it.putExtra("AdultCount",chengrennum);
								it.putExtra("classDay", classDay);
								it.putExtra("Mobile",phone.getText().toString());
								it.putExtra("stationId", stationId);
								it.putExtra("isVip", isVip);
								// fStatus 1 marks the cash order. The reply is handled under
								// resultCode 11 like the signin order.
								it.putExtra("fStatus",1);
								startActivityForResult(it, 11);
					        }
					    })
					    .show();
					}										
				}else{
					AlertDialog dialog = new AlertDialog.Builder(this).setTitle("系统提示").setMessage("票数不能为空、请重新选择").setPositiveButton("确定",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								phone.setText("");
								name.setText("");
								}
					}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
									}
					}).show();
				}
			}
		}
	}
	//下单后倒计时期间禁止再次点击下单按钮
	public class TimeCount extends CountDownTimer {
		/**
		 * Built in onCreate and started after a successful order, so repeated submit presses are
		 * blocked for the timer's length.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// When the timer ends, both submit buttons become clickable again.
			receipt.setClickable(true);
			signin.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) { 
			// Each tick sets both buttons unclickable again, so they stay disabled for the whole
			// countdown.
			receipt.setClickable(false);
			signin.setClickable(false);						
		}
	}
}
