/*
 * Offers a single weixin payment option, launching CaptureActivity to scan a code when it is
 * tapped and forwarding the digits of the scan to WeixinpayState. The state extra decides what
 * travels along: state 1 passes lineId and orderSN, and any other value passes the serialized
 * Shoukuan and classDay. weixinstate, the weixinsure image and paycount toggle together on each
 * tap and are reset if the scan does not return RESULT_OK. A result code of 2 from a child ends
 * this activity with result 2 for its caller.
 */
package com.zalvetia.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.client.android.CaptureActivity;
import com.rest.entity.Shoukuan;

import java.util.regex.Pattern;

public class ChangePay extends Activity implements View.OnClickListener{
    private RelativeLayout weixinpay;//微信支付
    private RelativeLayout fanhui;
     
    private ImageView weixinsure;//选取微信
    /**
     * weixinstate 0 pairs with the selected image and 1 with unselected; paycount rises and falls
     * with each toggle.
     */
    private int weixinstate=0;
    private int AliPaystate=0;
    private int paycount=0;//记录勾选次数
    
    private int state;
    private String lineId;
    private String orderSN;
    private String orderId;
    
    private Shoukuan shoukuan;//购票详情
    private String classDay;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pay);
		Intent it=getIntent();
		Bundle bundle=it.getExtras();
		// orderId is read in both cases, but only the matching pair of lineId/orderSN or
		// shoukuan/classDay is read, so the other pair stays null.
		state=bundle.getInt("state");
		orderId=bundle.getString("orderId");
		if(state==1){
			lineId=bundle.getString("lineId");
	        orderSN=bundle.getString("orderSN");
		}else{
			shoukuan=(Shoukuan) bundle.getSerializable("shoukuan");
		    classDay=bundle.getString("classDay");
		}
	    
		weixinpay=(RelativeLayout) findViewById(R.id.weixinpay);
		weixinpay.setOnClickListener(this);
		fanhui=(RelativeLayout) findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		weixinsure=(ImageView) findViewById(R.id.weixinsure);
		if(weixinstate==0){
			weixinsure.setImageResource(R.drawable.selected);
		}else if(weixinstate==1){
			weixinsure.setImageResource(R.drawable.unselected);
		}
	}

	@Override
	public void onClick(View v) {
		if(v==fanhui){
			finish();
		}else if(v==weixinpay){
			// A tap in state 0 flips to state 1 and starts the scan with request code 1; a tap in
			// state 1 only flips back, without scanning.
			if(weixinstate==0){
				weixinsure.setImageResource(R.drawable.unselected);
			    weixinstate=1;
			    paycount++;
			    //微信扫描
				Intent i = new Intent(ChangePay.this,
						CaptureActivity.class);
				i.setAction("com.google.zxing.client.android.SCAN");
				startActivityForResult(i, 1);		
			}
			else{
				weixinsure.setImageResource(R.drawable.selected);
			    weixinstate=0;
			    paycount--;
			}
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();				
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		// Result 2 from WeixinpayState finishes this screen with result 2; the request-code check
		// below still runs but acts only on request code 1.
		if(resultCode==2){
			setResult(2);
			finish();
		}
		if (1 == requestCode) {
			if (RESULT_OK == resultCode) {
				// The scan text comes back under the extra "abc"; the pattern strips every
				// non-digit, so "ab 12-3" becomes "123".
				String scanResult = intent.getStringExtra("abc");//得到解析后的二维码 
				String regEx="[^0-9]";   
		        Pattern p = Pattern.compile(regEx);   
		        String code=p.matcher(scanResult).replaceAll("").trim();
				Intent it=new Intent(ChangePay.this,WeixinpayState.class);
				Bundle bundle = new Bundle();
                if(state==1){
                	bundle.putInt("state", 1);
    				bundle.putString("lineId", lineId);
    		        bundle.putString("orderSN", orderSN);
    		        bundle.putString("code", code);
    		        bundle.putString("orderId", orderId);
                	it.putExtras(bundle);
                	startActivityForResult(it,2);
                }else{
                	// For state 2 the code is also stored into the Shoukuan before that object is
                	// put into the bundle.
                	shoukuan.setCode(code);
                	bundle.putInt("state", 2);
                	bundle.putString("code", code);
    				bundle.putSerializable("shoukuan", shoukuan);
    		        bundle.putString("classDay", classDay);
                	it.putExtras(bundle);
                	startActivityForResult(it,2);
                }
			} else {
				// A cancelled or failed scan undoes the toggle from onClick, returning to state 0
				// and decrementing paycount.
				weixinsure.setImageResource(R.drawable.selected);
			    weixinstate=0;
			    paycount--;
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
