/*
 * Runs one blocking server request while a loading layout is shown, picked by the integer extra
 * "change", then finishes with a result code for the activity that started it. onCreate first
 * copies the extras that the chosen request needs into instance fields, then starts a worker
 * thread that calls one helper method and finishes. Each helper reads the current login key from
 * the RestFactory singleton, builds a JSONObject naming a remote method, and sends it through the
 * HTTP service. Results go into public static fields and lists, which outlive the activity, so
 * they can still be read after it finishes. On any exception inside a helper, the NoNet screen is
 * opened instead.
 */
package com.zalvetia.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.rest.core.ExecuteResult;
import com.rest.core.RestFactory;
import com.rest.entity.Cpp;
import com.rest.entity.FareParam;
import com.rest.entity.Jiaokuanjilu;
import com.rest.entity.Jieyubeiyongjin;
import com.rest.entity.Jieyupiaokuan;
import com.rest.entity.LingTui;
import com.rest.entity.LingTuiResult;
import com.rest.entity.LoginKey;
import com.rest.entity.MarkParam;
import com.rest.entity.Mingxi;
import com.rest.entity.Shangjiaopiaokuan;
import com.rest.entity.Shoukuanjilu;
import com.rest.entity.WeiOrder;
import com.zalvetia.util.NoNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类用作用ListView加载之前的Loading
 */
public class ListviewLoading extends Activity {

    /**
     * 已到站的查询
     */
    public static List<Cpp> cpplist = new ArrayList<Cpp>();
    /**
     * Raw outcome of the last money submission: shenqing or shenlingbeiyongjin write it whether or
     * not the call succeeded.
     */
    public static ExecuteResult result;
    /**
     * Outcome of the last mychange call. It is assigned before success is checked, so failures are
     * recorded here too.
     */
    public static ExecuteResult<LoginKey> result2;
    /**
     * Rebuilt on every queryCppList call and filled with the same paging, line, station and isSign
     * values that go into that call's JSON request.
     */
    public static WeiOrder order;
    /**
     * Replaced with a fresh empty instance at the start of each jieyupiaokuanselect call, then
     * overwritten with the server object only on success.
     */
    public static Jieyupiaokuan jieyupk;
    /**
     * Holds a fresh empty instance after an exception, and null after a call the server reports as
     * failed.
     */
    public static Jieyubeiyongjin jieyubeiyongjin;
    /**
     * Each query list below is cleared by its own method before the request, so a failed call
     * leaves it empty rather than stale.
     */
    public static List<Shangjiaopiaokuan> newslist = new ArrayList<Shangjiaopiaokuan>();
    public static List<Shoukuanjilu> newslist2 = new ArrayList<Shoukuanjilu>();
    public static List<Jiaokuanjilu> newslist3 = new ArrayList<Jiaokuanjilu>();
    /**
     * Shared by shenling and shentui, so it holds whichever of the two ran last.
     */
    public static List<LingTuiResult> newslistshenling = new ArrayList<LingTuiResult>();
    /**
     * Filled in onCreate only for the change values that need them; otherwise they stay null.
     */
    private String stationId, classDay,sDate,eDate;
    /**
     * Boxed from getFloat, which gives 0 when the extra is absent, so it is never null when passed
     * on.
     */
    private Float money;
    /**
     * change selects both which extras onCreate reads and which request the worker thread runs;
     * type is sent by mychange.
     */
    private int change, type;
    /**
     * Replaced by the "lineIds" extra for the line-query modes, and sent as-is in the JSON
     * request.
     */
    private ArrayList<Integer> lineIds = new ArrayList<Integer>();
    private List<MarkParam> marklist = new ArrayList<MarkParam>();

    /**
     * Reads the mode, copies its inputs, and starts the worker. The extras must be copied before
     * the thread starts, because the thread reads only the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_loading);
        Intent it = this.getIntent();
        // getInt returns 0 when the key is missing, and 0 matches no branch below or in the
        // worker.
        change = it.getExtras().getInt("change");
        // Modes 1, 2, 9, 166 and 188 all feed queryCppList; 166 and 188 do not read "type".
        if (change == 1) {
            lineIds = it.getIntegerArrayListExtra("lineIds");
            stationId = it.getExtras().getString("stationId");
            type = it.getExtras().getInt("type");
            classDay = it.getExtras().getString("classDay");
        } else if (change == 11) {
            lineIds = it.getIntegerArrayListExtra("lineIds");
            stationId = it.getExtras().getString("stationId");
            type = it.getExtras().getInt("type");
        } else if (change == 2) {
            lineIds = it.getIntegerArrayListExtra("lineIds");
            stationId = it.getExtras().getString("stationId");
            type = it.getExtras().getInt("type");
            classDay = it.getExtras().getString("classDay");
        } else if (change == 9) {
            lineIds = it.getIntegerArrayListExtra("lineIds");
            stationId = it.getExtras().getString("stationId");
            type = it.getExtras().getInt("type");
            classDay = it.getExtras().getString("classDay");
        } else if (change == 99) {
            lineIds = it.getIntegerArrayListExtra("lineIds");
            stationId = it.getExtras().getString("stationId");
            type = it.getExtras().getInt("type");
        } else if (change == 77) {
            // Only mode 77 sends type, as part of the mychange login-key request.
            type = it.getExtras().getInt("type");
        }
        else if (change == 55) {
            // Modes 55, 78 and 88 carry an amount: 55 goes to shenqing, 78 and 88 to
            // shenlingbeiyongjin.
            money = it.getExtras().getFloat("money");
        }else if(change == 6){
            // Modes 6 and 66 carry a date range under "starttime"/"stoptime", which is sent as
            // sDate/eDate.
            sDate = it.getExtras().getString("starttime");
            eDate = it.getExtras().getString("stoptime");
        }else if(change ==66){
            sDate = it.getExtras().getString("starttime");
            eDate = it.getExtras().getString("stoptime");
        } else if (change == 78) {
            money = it.getExtras().getFloat("money");
        } else if (change == 88) {
            money = it.getExtras().getFloat("money");
        }else if(change==110 || change==111 || change==33){
            // One marked list serves three modes that differ only in the result code returned. The
            // cast is unchecked, so a list of another element type would only fail later when Gson
            // serialises it.
            marklist = (List<MarkParam>) it.getExtras().getSerializable("marklist");
        } else if(change==166){
            lineIds = it.getIntegerArrayListExtra("lineIds");
            stationId = it.getExtras().getString("stationId");
            classDay = it.getExtras().getString("classDay");
        } else if(change==188){
            lineIds = it.getIntegerArrayListExtra("lineIds");
            stationId = it.getExtras().getString("stationId");
            classDay = it.getExtras().getString("classDay");
        }
        // The helpers block on network I/O, which Android does not allow on the main thread, so
        // they run here. Modes 3, 4, 5, 7 and 8 need no extras and reach their helpers directly.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // isSign is fixed by the mode: 1 sends 0, 2 sends 1, 9 sends 2, 188 sends 3
                    // and 166 sends 4.
                    if (change == 1) {
                        if (queryCppList(0)) {
                            // Code 2 marks success. The else branch finishes without setResult, so
                            // the caller receives Activity.RESULT_CANCELED.
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.finish();
                        }
                    }
                    else if (change == 2) {
                        if (queryCppList(1)) {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.finish();
                        }
                    } else if (change == 9) {
                        if (queryCppList(2)) {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.finish();
                        }
                    }
                    else if (change == 3) {
                        if (jieyupiaokuanselect()) {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.finish();
                        }
                    } else if (change == 4) {
                        if (jieyubeiyongjinselect()) {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.finish();
                        }
                    } else if(change == 77) {
                        // Both outcomes return 2, so a caller cannot tell them apart by code
                        // alone; the stored result2 holds the real outcome.
                        if (mychange()) {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        }
                    } else if(change == 5) {
                        if (shangjiao()) {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.finish();
                        }
                    } else if(change == 55) {
                        // Both outcomes return 3; whether the submission succeeded is only visible
                        // through the static result field.
                        if (shenqing(money)) {
                            ListviewLoading.this.setResult(3);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.setResult(3);
                            ListviewLoading.this.finish();
                        }
                    } else if(change == 6) {
                        if (shoukuan(sDate,eDate)) {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.finish();
                        }
                    } else if(change == 66) {
                        if (jiaokuan(sDate,eDate)) {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.finish();
                        }
                    } else if(change == 7) {
                        // Both outcomes return 2. The list stays empty after a failure because
                        // shenling clears it first.
                        if (shenling()) {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        }
                    }else if(change == 78) {
                        // Mode 78 submits with type 0; mode 88 below sends the same amount
                        // handling with type 1.
                        if (shenlingbeiyongjin(money,0)) {
                            ListviewLoading.this.setResult(3);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.setResult(3);
                            ListviewLoading.this.finish();
                        }
                    } else if(change == 8) {
                        if (shentui()) {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        }
                    }  else if(change == 88) {
                        if (shenlingbeiyongjin(money,1)) {
                            ListviewLoading.this.setResult(3);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.setResult(3);
                            ListviewLoading.this.finish();
                        }
                    } else if(change == 110) {
                        // Modes 110, 111 and 33 make the same marksure call and differ only in the
                        // code they return on success: 3, 4 or 33.
                        if (marksure()) {
                            ListviewLoading.this.setResult(3);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.finish();
                        }
                    } else if(change == 111) {
                        if (marksure()) {
                            ListviewLoading.this.setResult(4);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.finish();
                        }
                    } else if(change == 33) {
                        if (marksure()) {
                            ListviewLoading.this.setResult(33);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.finish();
                        }
                    } else if(change ==166){
                        if (queryCppList(4)) {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.finish();
                        }
                    } else if(change ==188){
                        if (queryCppList(3)) {
                            ListviewLoading.this.setResult(2);
                            ListviewLoading.this.finish();
                        } else {
                            ListviewLoading.this.finish();
                        }
                    }
                } catch (Exception e) {
                    // Anything thrown outside a helper's own catch ends the activity with no
                    // result code set.
                    ListviewLoading.this.finish();
                }
            }
        }).start();
    }

    //已到站列表查询
    private Boolean queryCppList(int issign) {
        // A new order object is built and the shared list is cleared before anything else, so
        // readers never see rows from an earlier query.
        order = new WeiOrder();
        boolean flag = true;
        cpplist.clear();
        try {
            String loginKey = "";
            RestFactory rest = RestFactory.getInstance();
            LoginKey lk = rest.getLoginKey();
            // With no stored login key, a single space is sent in its place.
            if (lk != null) {
                loginKey = lk.getLoginKey();
            } else {
                loginKey = " ";
            }
            // Asks for page 1 with a page size of 1000; no later page is ever requested.
            order.setCurrent(1);
            order.setLoginKey(loginKey);
            order.setPageCount(1000);
            order.setLineIds(lineIds);
            order.setStationId(stationId);
            order.setIsSign(issign);

            JSONObject json = new JSONObject();
            try {
                json.put("userSessionId","YOUR_USER_SESSION_ID");
                json.put("lineIds",lineIds);
                json.put("stationId",stationId);
                // isSign, current and pageCount are sent as strings, not numbers.
                json.put("isSign",String.valueOf(issign));
                json.put("current","1");
                // If the "classDay" extra was absent, classDay is null, and org.json's put with a
                // null value drops the key instead of sending null.
                json.put("classDay",classDay);
                json.put("pageCount","1000");
                json.put("loginKey",loginKey);
                json.put("method","zte.torderservices.torder.waiter.queryOrderList");
            } catch (JSONException e){
                e.printStackTrace();
            }

            // Blocks until the HTTP service returns; the call is made on the worker thread started
            // in onCreate.
            ExecuteResult<List<Cpp>> listCppResult = rest.getHttpService().queryOrderList(json.toString());
            System.out.println();
            // A successful call with a null list still returns true and leaves cpplist empty.
            if (listCppResult.getResult()) {
                if (listCppResult.getObjectResult() != null) {
                    cpplist.addAll(listCppResult.getObjectResult());
                }
            } else {
                flag = false;
            }
        } catch (Exception e) {
            // Shows the NoNet screen and ends this activity. The caller in run then calls finish
            // again on the false result.
            Intent it = new Intent(this, NoNet.class);
            startActivity(it);
            finish();
            flag = false;
        }
        return flag;
    }

    //结余票款查询
    public Boolean jieyupiaokuanselect() {
        // The reset happens before the request, so after any failure readers see an empty object
        // and not the previous balance.
        jieyupk = new Jieyupiaokuan();
        boolean flag = true;
        try {
            String loginKey = "";
            RestFactory rest = RestFactory.getInstance();
            LoginKey lk = rest.getLoginKey();
            if (lk != null) {
                loginKey = lk.getLoginKey();
            } else {
                loginKey = " ";
            }
            JSONObject json = new JSONObject();
            try {
                json.put("userSessionId","YOUR_USER_SESSION_ID");
                json.put("loginKey",loginKey);
                json.put("method","zte.torderservices.torder.waiter.queryFareMoney");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This local variable shadows the static result field, so this query never changes the
            // field.
            ExecuteResult<Jieyupiaokuan> result = rest.getHttpService().queryfaremoney(json.toString());
            if (result.getResult()) {
                jieyupk = result.getObjectResult();
            } else {
                flag = false;
            }
        } catch (Exception e) {
            Intent it = new Intent(this, NoNet.class);
            startActivity(it);
            finish();
            flag = false;
        }
        return flag;
    }

    //结余备用金查询
    public Boolean jieyubeiyongjinselect() {
        jieyubeiyongjin = new Jieyubeiyongjin();
        boolean flag = true;
        try {
            String loginKey = "";
            RestFactory rest = RestFactory.getInstance();
            LoginKey lk = rest.getLoginKey();
            if (lk != null) {
                loginKey = lk.getLoginKey();
            } else {
                loginKey = " ";
            }
            JSONObject json = new JSONObject();
            try {
                json.put("userSessionId","YOUR_USER_SESSION_ID");
                json.put("loginKey",loginKey);
                json.put("method","zte.torderservices.torder.waiter.queryCashMoney");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This local shadows the static result2, which is left as mychange set it.
            ExecuteResult<Jieyubeiyongjin> result2 = rest.getHttpService().querycashmoney(json.toString());
            if (result2.getResult()) {
                jieyubeiyongjin = result2.getObjectResult();
            } else {
                flag = false;
                // A failed call leaves the field null, while an exception below leaves the empty
                // instance created above.
                jieyubeiyongjin = null;
            }
        } catch (Exception e) {
            Intent it = new Intent(this, NoNet.class);
            startActivity(it);
            finish();
            flag = false;
        }
        return flag;
    }

    /**
     * Asks the server for a login key of the given type and, on success, installs it in the
     * RestFactory for all later requests.
     */
    private Boolean mychange() {
        boolean flag = true;
        try {
            String loginKey = "";
            RestFactory rest = RestFactory.getInstance();
            LoginKey lk = rest.getLoginKey();
            if (lk != null) {
                // Unlike the query methods, this leaves the key as an empty string when none is
                // stored.
                loginKey = lk.getLoginKey();
            }
            JSONObject json = new JSONObject();
            try {
                json.put("userSessionId","YOUR_USER_SESSION_ID");
                json.put("type",type);
                json.put("loginKey",loginKey);
                json.put("method","zte.torderservices.torder.waiter.loadLoginKey");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ExecuteResult<LoginKey> result = rest.getHttpService().loadloginKey(json.toString());
            // Stored before the success check, so failures are kept too. An exception thrown
            // before this point leaves the previous value in place.
            result2 = result;
            if (result.getResult()) {
                // Every later helper reads its key through rest.getLoginKey(), so from then on
                // they send this new key.
                rest.setLoginKey(result.getObjectResult());
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception e) {
            Intent it = new Intent(this, NoNet.class);
            startActivity(it);
            finish();
            flag = false;
        }
        return flag;
    }


    /**
     *上交票款查询
     */
    public Boolean shangjiao(){
        // Clears the list, then requests page 1 of size 1000 of fare records.
        newslist.clear();
        boolean flag = true;
        FareParam fareparam = new FareParam();
        try{
            String loginKey = "";
            RestFactory rest = RestFactory.getInstance();
            LoginKey lk = rest.getLoginKey();
            if(lk!=null){
                loginKey = lk.getLoginKey();
            }
            fareparam.setCurrent(1);
            fareparam.setPageCount(1000);
            fareparam.setLoginKey(loginKey);
            JSONObject json = new JSONObject();
            try {
                json.put("userSessionId","YOUR_USER_SESSION_ID");
                json.put("current", "1");
                json.put("pageCount", "1000");
                json.put("loginKey",loginKey);
                json.put("method","zte.torderservices.torder.waiter.queryFareList");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ExecuteResult<List<Shangjiaopiaokuan>> shangjiaoresult = rest.getHttpService().queryfarelist(json.toString());
            if(shangjiaoresult.getResult()){
                // The object result is added without a null check; a null list throws, and the
                // catch turns that into the NoNet screen.
                newslist.addAll(shangjiaoresult.getObjectResult());
            }else{
                flag = false;
            }
        }catch(Exception e){
            Intent it =new Intent(this,NoNet.class);
            startActivity(it);
            finish();
            flag = false;
        }
        return flag;
    }

    /*
    * 申请票款
    * */
    public Boolean shenqing(Float money){
        // Submits one amount. The success flag is returned, and the full result is also kept in
        // the static result field.
        boolean flag = true;
        try{
            String loginKey = "";
            RestFactory rest = RestFactory.getInstance();
            LoginKey lk = rest.getLoginKey();
            if(lk!=null){
                loginKey = lk.getLoginKey();
            }
            JSONObject json = new JSONObject();
            try {
                json.put("userSessionId","YOUR_USER_SESSION_ID");
                // The Float is sent as its decimal string, e.g. 12.5f becomes "12.5".
                json.put("money",String.valueOf(money));
                json.put("loginKey",loginKey);
                json.put("method","zte.torderservices.torder.waiter.submitFare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ExecuteResult shenqingresult = rest.getHttpService().submitfare(json.toString());
            result = shenqingresult;
            if(shenqingresult.getResult()){
                flag = true;
            }else{
                flag = false;
            }
        }catch (Exception e){
            Intent it =new Intent(this,NoNet.class);
            startActivity(it);
            finish();
            flag = false;
        }
        return flag;
    }

    /**
     *收款记录查询
     */
    public Boolean shoukuan(String sDate,String eDate){
        // flag starts false and turns true only when the server reports success, unlike the
        // methods that start true.
        newslist2.clear();
        boolean flag = false;
        Mingxi mingxi = new Mingxi();
        try{
            RestFactory rest = RestFactory.getInstance();
            LoginKey loginKey = rest.getLoginKey();
            // The login key is read without a null check, so a missing key throws here and ends in
            // the catch, which opens NoNet.
            String strLoginKey = loginKey.getLoginKey();
            mingxi.setsDate(sDate);
            mingxi.seteDate(eDate);
            mingxi.setCurrent(1);
            mingxi.setPageCount(1000);
            mingxi.setLoginKey(strLoginKey);
            JSONObject json = new JSONObject();
            try {
                json.put("userSessionId","YOUR_USER_SESSION_ID");
                // sDate and eDate are passed through exactly as received from the
                // "starttime"/"stoptime" extras.
                json.put("sDate",sDate);
                json.put("current","1");
                json.put("pageCount","1000");
                json.put("eDate",eDate);
                json.put("loginKey",strLoginKey);
                json.put("method","zte.torderservices.torder.waiter.qryGatherRecord");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ExecuteResult<List<Shoukuanjilu>> shoukuanresult = rest.getHttpService().gatherRecord(json.toString());
            if(shoukuanresult.getResult()){
                flag = true;
                newslist2.addAll(shoukuanresult.getObjectResult());
            }
        }catch (Exception e){
            Intent it =new Intent(this,NoNet.class);
            startActivity(it);
            finish();
            flag = false;
        }
        return flag;
    }

    /**
     *缴款记录查询
     */
    public Boolean jiaokuan(String sDate,String eDate){
        // Same flow as shoukuan with the payment-record method, but a null result list is
        // tolerated here.
        newslist3.clear();
        boolean flag = false;
        Mingxi mingxi = new Mingxi();
        try{
            RestFactory rest = RestFactory.getInstance();
            LoginKey loginKey = rest.getLoginKey();
            String strLoginKey = loginKey.getLoginKey();
            mingxi.setsDate(sDate);
            mingxi.seteDate(eDate);
            mingxi.setCurrent(1);
            mingxi.setPageCount(1000);
            mingxi.setLoginKey(strLoginKey);
            JSONObject json = new JSONObject();
            try {
                json.put("userSessionId","YOUR_USER_SESSION_ID");
                json.put("sDate",sDate);
                json.put("current","1");
                json.put("pageCount","1000");
                json.put("eDate",eDate);
                json.put("loginKey",strLoginKey);
                json.put("method","zte.torderservices.torder.waiter.payRecord");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ExecuteResult<List<Jiaokuanjilu>> jiaokuanresult = rest.getHttpService().payrecord(json.toString());
            if(jiaokuanresult.getResult()){
                flag = true;
				// A successful call with no list returns true and leaves newslist3 empty.
				if(jiaokuanresult.getObjectResult()!=null){
                    newslist3.addAll(jiaokuanresult.getObjectResult());
				}
            }
        }catch (Exception e){
            Intent it =new Intent(this,NoNet.class);
            startActivity(it);
            finish();
            flag = false;
        }
        return flag;
    }

    /**
     *申领查询
     */
    public Boolean shenling(){
        // Lists records with type "0". shentui runs the same remote method with type "1" into this
        // same list.
        newslistshenling.clear();
        boolean flag = true;
        LingTui lingtui = new LingTui();
        try{
            String loginKey = "";
            RestFactory rest = RestFactory.getInstance();
            LoginKey lk = rest.getLoginKey();
            if(lk!=null){
                loginKey = lk.getLoginKey();
            }else{
                loginKey =" ";
            }
            lingtui.setType(0);
            lingtui.setCurrent(1);
            lingtui.setPageCount(1000);
            lingtui.setLoginKey(loginKey);
            JSONObject json = new JSONObject();
            try {
                json.put("userSessionId","YOUR_USER_SESSION_ID");
                json.put("type","0");
                json.put("current","1");
                json.put("pageCount","1000");
                json.put("loginKey",loginKey);
                json.put("method","zte.torderservices.torder.waiter.queryCashList");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ExecuteResult<List<LingTuiResult>> shenlingresult = rest.getHttpService().querycashlist(json.toString());
            if(shenlingresult.getResult()){
                // As in shangjiao, a null list from a successful call throws and is handled by the
                // catch.
                newslistshenling.addAll(shenlingresult.getObjectResult());
            }else{
                flag = false;
            }
        }catch (Exception e){
            Intent it =new Intent(this,NoNet.class);
            startActivity(it);
            finish();
            flag = false;
        }
        return flag;
    }
    /**
     * 提交备用金
     */
    public Boolean shenlingbeiyongjin(Float money,int type){
        // Submits an amount with a type: mode 78 passes 0 and mode 88 passes 1. The full result is
        // kept in the static result field.
        boolean flag = true;
        try{
            String loginKey = "";
            RestFactory rest = RestFactory.getInstance();
            LoginKey lk = rest.getLoginKey();
            if(lk!=null){
                loginKey = lk.getLoginKey();
            }else{
                loginKey =" ";
            }
            JSONObject json = new JSONObject();
            try {
                json.put("userSessionId","YOUR_USER_SESSION_ID");
                // Both type and money go out as strings, e.g. type 1 and 50.0f become "1" and
                // "50.0".
                json.put("type",String.valueOf(type));
                json.put("money",String.valueOf(money));
                json.put("loginKey",loginKey);
                json.put("method","zte.torderservices.torder.waiter.sumbitCash");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ExecuteResult shenqingresult = rest.getHttpService().sumbitcash(json.toString());
            // Written on success and on server-side failure alike; an exception leaves the
            // previous value.
            result = shenqingresult;
            if(shenqingresult.getResult()){
                flag = true;
            }else{
                flag = false;
            }
        }catch (Exception e){
            Intent it =new Intent(this,NoNet.class);
            startActivity(it);
            finish();
            flag = false;
        }
        return flag;
    }

    /**
     *退领查询
     */
    public Boolean shentui(){
        // Same remote method as shenling but with type "1"; it clears and refills the shared
        // newslistshenling.
        newslistshenling.clear();
        boolean flag = true;
        LingTui lingtui = new LingTui();
        try{
            String loginKey = "";
            RestFactory rest = RestFactory.getInstance();
            LoginKey lk = rest.getLoginKey();
            if(lk!=null){
                loginKey = lk.getLoginKey();
            }else{
                loginKey =" ";
            }
            lingtui.setType(1);
            lingtui.setCurrent(1);
            lingtui.setPageCount(1000);
            lingtui.setLoginKey(loginKey);
            JSONObject json = new JSONObject();
            try {
                json.put("userSessionId","YOUR_USER_SESSION_ID");
                json.put("type","1");
                json.put("current","1");
                json.put("pageCount","1000");
                json.put("loginKey",loginKey);
                json.put("method","zte.torderservices.torder.waiter.queryCashList");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ExecuteResult<List<LingTuiResult>> lingtuiresult = rest.getHttpService().querycashlist(json.toString());
            if(lingtuiresult.getResult()){
                newslistshenling.addAll(lingtuiresult.getObjectResult());
            }else{
                flag = false;
            }
        }catch (Exception e){
            Intent it =new Intent(this,NoNet.class);
            startActivity(it);
            finish();
            flag = false;
        }
        return flag;
    }

    /**
     * 确认标记与取消标记
     */
    private Boolean marksure() {
        // Sends the whole marked list in one request. The same call is used for the three mark
        // modes.
        boolean flag = true;
        try {
            String loginKey = "";
            RestFactory rest = RestFactory.getInstance();
            LoginKey lk = rest.getLoginKey();
            if (lk != null) {
                loginKey = lk.getLoginKey();
            }
            Gson gson=new Gson();
            // Gson serialises the list to a JSON array string, e.g. a two-item list becomes
            // "[{...},{...}]".
            String markStr=gson.toJson(marklist);

            JSONObject json = new JSONObject();
            try {
                json.put("userSessionId","YOUR_USER_SESSION_ID");
                // The array goes in as a string value, so it arrives escaped inside the outer JSON
                // and not as a nested array.
                json.put("markParam",markStr);
                json.put("loginKey",loginKey);
                json.put("method","zte.torderservices.torder.waiter.mark");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This local shadows the static result field, which stays unchanged.
            ExecuteResult result = rest.getHttpService().updatemark(json.toString());
            if (result.getResult()) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception e) {
            // This catch does not call finish; the worker's else branch finishes the activity
            // after false is returned.
            Intent it =new Intent(this,NoNet.class);
            startActivity(it);
            flag = false;
        }
        return flag;
    }
}
