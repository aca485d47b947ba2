/*
 * Declares the remote calls that the terminal app makes to its backend, in the form the Retrofit 1
 * library turns into HTTP requests. Every method sends a form-encoded POST to the same router path
 * with the same fixed query string. The only argument is the JSON text passed in the single form
 * field param_json. The reply body is decoded into an ExecuteResult, typed by the entity that call
 * expects or left raw where no payload type is declared. Callers get the implementation from
 * RestFactory.getHttpService, which also supplies the endpoint, the JSON converter and the session
 * header.
 */
package com.rest.core;

import com.rest.entity.Bupiao;
import com.rest.entity.BupiaoRetInfo;
import com.rest.entity.CheckStartEntity;
import com.rest.entity.Cpp;
import com.rest.entity.InCar;
import com.rest.entity.Jiaokuanjilu;
import com.rest.entity.Jieyubeiyongjin;
import com.rest.entity.Jieyupiaokuan;
import com.rest.entity.LingTuiResult;
import com.rest.entity.LoginKey;
import com.rest.entity.Order;
import com.rest.entity.Person;
import com.rest.entity.Phone;
import com.rest.entity.Return_AppVersion;
import com.rest.entity.Shangjiaopiaokuan;
import com.rest.entity.Shoukuanjilu;
import com.rest.entity.Task;
import com.rest.entity.Update;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Because path and query are identical for every method, two calls differ on the wire only in the
 * param_json they carry, so the JSON each caller builds decides what the request means. The
 * declared return type decides only how the response is decoded. Methods that return a value
 * rather than taking a Retrofit Callback run synchronously in Retrofit 1 and block the calling
 * thread until the response arrives or fails.
 */
public interface HttpService {
	/**
	 * 充值卡-支付****************arg0 cardnumber -在线支付卡
	 */	
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult cardPay(@Field("param_json") String paramjson);
	
	/**
	 * 车乘务员----------登录****************arg0 用户名&密码 随机码
	 */	
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<Person> carwaiter(@Field("param_json") String paramjson);
	
	/**
	 * 营运终端：扫票判断班次号是否在结余汇总去表中*******arg0 班次号
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult checkAllTicket(@Field("param_json") String paramjson);

	/**
	 * 营运终端：发车****************arg0「发车」
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
    public ExecuteResult<CheckStartEntity> checkstart(@Field("param_json") String paramjson);

	/**
	 * 营运终端：扫票判段支付方式是扫票支付****************arg0「扫票」
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
    public ExecuteResult<Order> checkQRCode(@Field("param_json") String paramjson);

	/**
	 * 营运终端：补票****************arg0「补票」
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<Bupiao> fillticket(@Field("param_json") String paramjson);

	/**
	 * 营运终端：补票****************arg0「补票」
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<BupiaoRetInfo> fillticketorder(@Field("param_json") String paramjson);

	/**
	 * 车松务员----------收款记录****************Request param 查询日期
	 */	
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<List<Shoukuanjilu>>  gatherRecord(@Field("param_json") String paramjson);

	/**
	 * 更新，查询服务器的版本及版本下载地址
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<Return_AppVersion> getappversion(@Field("param_json") String paramjson);
	
	/**
	 * 客户端加载Sessionid和KEY
	 * 获取随机码
	 */	
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<LoginKey> loadloginKey(@Field("param_json") String paramjson);

	/**
	 * 登录接口
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<LoginKey> login(@Field("param_json") String paramjson);
	
	/**
	 * 修改密码接口
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult modifypwd(@Field("param_json") String paramjson);
	/**
	 * 营运终端：生成订单****************arg0「生成订单」
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult makeSureOrder(@Field("param_json") String paramjson);
	
	/**
	 * 营运终端：分类进行交款信息****************arg1 无
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult paycontent(@Field("param_json") String paramjson);
	
	/**
	 * 营运终端：交款记录****************arg1 无
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<List<Jiaokuanjilu>> payrecord(@Field("param_json") String paramjson);

	/**
	 * 营运终端：根据订单号获取手机号****************arg0「订单号」
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<Phone> queryOrder(@Field("param_json") String paramjson);

	/**
	 * 营运终端：查询一定时间间隔内发车情况列表****************arg0「查询列表」
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<List<Cpp>> queryOrderList(@Field("param_json") String paramjson);

	/**
	 * 营运终端：查询任务****************arg0「车次号」
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<Task> queryTask(@Field("param_json") String paramjson);

	/**
	 * 营运终端：任务交接列表****************arg0「任务交接」
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<List<Task>> queryTaskList(@Field("param_json") String paramjson);

	/**
	 * 营运终端：领退金额信息----------新增****************arg0 「领退人编号」 arg1 「领退人名」
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<List<LingTuiResult>> querycashlist(@Field("param_json") String paramjson);

	/**
	 * 营运终端：领退金额----------实收结余备用金额****************
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<Jieyubeiyongjin> querycashmoney(@Field("param_json") String paramjson);

	/**
	 * 营运终端：结余票款-----------上交票款页面****************arg0「结票」 arg1 「非结票」
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<List<Shangjiaopiaokuan>> queryfarelist(@Field("param_json") String paramjson);

	/**
	 * 营运终端：结余票款-----------上交票款****************
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<Jieyupiaokuan> queryfaremoney(@Field("param_json") String paramjson);

	/**
	 * 营运终端：总站所有进站车辆车号展示****************0 车号开关开启时，查询所有进站车辆车号
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<List<InCar>> station(@Field("param_json") String paramjson);

	/**
	 * 营运终端：提交上交票款记录****************
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult submitfare(@Field("param_json") String paramjson);

	/**
	 * 营运终端：增加结余备用金，提交领退金额结果****************
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult sumbitcash(@Field("param_json") String paramjson);

	/**
	 * 营运终端：进站链接价格****************
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult<List<Update>> tpricelist(@Field("param_json") String paramjson);

	/**
	 * 营运终端：车票更新****************
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult updatemark(@Field("param_json") String paramjson);

	/**
	 * 营运终端：更新价格****************
	 */
	@FormUrlEncoded
	@POST("/router?sign=YOUR_SIGN&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=YOUR_APP_KEY&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson&/Post")
	public ExecuteResult updateprice(@Field("param_json") String paramjson);

	
}
