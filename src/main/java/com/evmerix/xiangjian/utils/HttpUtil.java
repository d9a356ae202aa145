/*
 * Performs blocking HTTP requests through one lazily built, pooled Apache HttpClient, and also
 * offers Android connectivity checks and a simple alert dialog. Each request method appends the
 * path to domain, may fill MessageFormat placeholders, executes on the calling thread, and passes
 * the response to getResult or getResultString. Those helpers flatten the top-level fields of a
 * 200 JSON body into a map of string values. Every request method closes expired pooled
 * connections in its finally block. The inner Runnable classes run get, post and postImg on the
 * DynamicThreadPoolManager pool and pass the resulting map to a Handler as Message.obj.
 */
package com.evmerix.xiangjian.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evmerix.xiangjian.common.CodeBook;
import com.evmerix.xiangjian.common.CommonUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：http请求类。
 * 注意点：注意字符串的大小限制，注意超时的问题
 * 最大连接数100,同一路由最大连接数为50
 */

public class HttpUtil {

	/**
	 * Used as the content charset of the client, of JSON string entities and of form entities.
	 */
	private static final String CHARSET = "UTF-8";
	/**
	 * Read once when the class is initialised. Request paths are appended to it by plain string
	 * concatenation, so the path must supply any slash that the property value lacks.
	 */
	public static String domain = PropertiesUtil.getProperty("plat.domain");
	/**
	 * Created by the first getHttpClient call and then shared by every request on every thread.
	 */
	private static HttpClient customerHttpClient;
	public static HttpUtil httpUtil = null;
	private static String CONTENT_TYPE = "content-type";
	private static String APPLICATION_JSON = "application/json";
	/**
	 * Only the send*Request methods use this pool. It is fetched when the class is initialised.
	 */
	public static DynamicThreadPoolManager dynamicThreadPoolManager = DynamicThreadPoolManager.getInstance();

	/**
	 * The send*Request methods and the inner runnables are instance members, so callers get an
	 * instance here before queuing asynchronous work.
	 */
	public static HttpUtil newInstance () {
		if (httpUtil==null) {
			httpUtil=new HttpUtil();
		}
		return httpUtil;
	}
	/**
	 * 把httpclient做成单例模式
	 * */
	 public static synchronized HttpClient getHttpClient() {
        // The method is synchronized on the class, so concurrent first calls still build a single
        // client, and later calls just return it.
        if (null == customerHttpClient) {   
            HttpParams params = new BasicHttpParams();
            // 设置一些基本参数   
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);   
            HttpProtocolParams.setContentCharset(params, CHARSET);   
            // With expect-continue, a request carrying a body first sends "Expect: 100-continue"
            // and waits for the server's interim reply before sending the body.
            HttpProtocolParams.setUseExpectContinue(params, true);   
            HttpProtocolParams.setUserAgent(params,   "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");   
            // 连接池设置   
            ConnManagerParams.setMaxTotalConnections(params, 100);//连接池中最大连接数   
            // Every route gets the same cap of 50, so requests to a single host can hold at most
            // half of the 100 pooled connections.
            ConnManagerParams.setMaxConnectionsPerRoute(params,new ConnPerRoute() {                
                @Override      
                public int getMaxForRoute(HttpRoute route) { 
                	return 50;          // 单路由的并发数   
                }   
            });
            // The 5000 ms limit is how long a request waits for a free pooled connection before
            // failing. The two 60000 ms limits below bound the connect and each socket read.
            ConnManagerParams.setTimeout(params, 5000);//连接池中获取连接的超时时间
            HttpConnectionParams.setConnectionTimeout(params, 60000);
            HttpConnectionParams.setSoTimeout(params, 60000);
            // 设置我们的HttpClient支持HTTP和HTTPS两种模式
            SchemeRegistry  schReg = new SchemeRegistry();   
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));   
            // HTTPS uses the library's default SSL socket factory on port 443.
            schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            // 使用线程安全的连接管理来创建HttpClient   
            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
            // The thread-safe manager lets this single client serve the pool threads and callers
            // at the same time.
            customerHttpClient = new DefaultHttpClient(conMgr, params);
        }
        return customerHttpClient;   
	 }
	
	/**
	 * 说明：post请求方式,该请求方法主要应用于POST json数据给我们服务器，传入的对象会被转换成Json,
	 * 　参数uri可以是一个占位符名称{0}等,类似路径是"/a/b/{0}"，那么urlParams[0]的值将代替{0}
	 * 
	 * @param url
	 *            POST请求路径
	 * @param value
	 *            参数值
	 * @param urlParams
	 *            URI中的动态参数变量值
	 * @return 请求异常时返回null;否则返回由响应体JSON各字段组成的map
	 * 
	 * */
	public static Map<String, Object> post(String url, Object value, Object[] urlParams) {
        HttpClient client = HttpUtil.getHttpClient();
		// MessageFormat fills placeholders in domain+url. For example, "/a/b/{0}" with urlParams
		// {"7"} becomes domain + "/a/b/7". A Number argument is formatted for the locale, so 12345
		// becomes "12,345" in an English locale, while a String is inserted unchanged.
		HttpPost hp = new HttpPost(MessageFormat.format(HttpUtil.domain+url, urlParams));
		String s=MessageFormat.format(HttpUtil.domain+url, urlParams);
		Log.e("tag", "-->>"+s);
		try {
			// Gson serialises value to JSON text, and a null value becomes the text "null". No
			// content-type header is set on the request.
			hp.setEntity(new StringEntity(new Gson().toJson(value),CHARSET));
			HttpResponse response = client.execute(hp);
			// getResult drains or parses the body, which releases the pooled connection before the
			// finally block runs.
			return getResult(response);
		} catch ( Exception e1) {
			e1.printStackTrace();
		}finally{
			// 关闭连接池中已过期的连接
		    client.getConnectionManager().closeExpiredConnections();
		}

		// Reached only when building the entity or executing the request threw.
		return null;
	}
	/**
	 * 说明：post请求方式,该请求方法主要应用于POST json数据给我们服务器.
	 * 　参数uri可以是一个占位符名称{0}等,类似路径是"/a/b/{0}"，那么urlParams[0]的值将代替{0}
	 * 
	 * @param url
	 *            POST请求路径
	 * @param jsonString
	 *            POST JSON数据
	 * @param urlParams
	 *            URI中的动态参数变量值
	 * @return 请求异常时返回null;否则返回由响应体JSON各字段组成的map
	 * 
	 * */
	public static Map<String, Object> post(String url, String jsonString, Object[] urlParams) {
		// Same flow as the object variant, except the caller supplies the JSON text directly.
		HttpClient client = HttpUtil.getHttpClient();
		HttpPost hp = new HttpPost(MessageFormat.format(HttpUtil.domain+url, urlParams));
		try {
			hp.setEntity(new StringEntity(jsonString,CHARSET));
			HttpResponse response = client.execute(hp);			
			return getResult(response);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// 关闭连接池中已过期的连接
		    client.getConnectionManager().closeExpiredConnections();
		}
		return null;
	}
	
	/**
	 * Sends URL-encoded form fields. There is no placeholder formatting, and string values come
	 * back through getResultString.
	 */
	public static Map<String, String> post(String url,
            List<NameValuePair> postParameters) {
		 HttpClient client = HttpUtil.getHttpClient();
		HttpPost hp = new HttpPost(HttpUtil.domain+url);
		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters ,HttpUtil.CHARSET);
			hp.setEntity(formEntity);
			HttpResponse response = null;
			// A connect timeout is swallowed here, so getResultString receives a null response
			// instead of the exception reaching the outer catch.
			try {
				response=client.execute(hp);
			} catch (ConnectTimeoutException e) {
			}
			return getResultString(response);
		} catch ( Exception e1) {
			e1.printStackTrace();
		}finally{
			// 关闭连接池中已过期的连接
			client.getConnectionManager().closeExpiredConnections();
		}
		return null;
	}
	
	/**
	 * Builds a multipart body with one text part per name/value pair, followed by one file part
	 * per map entry, keyed by the map key.
	 */
	public static Map<String, String> postImg(String url,
            List<NameValuePair> postParameters ,HashMap<String, File> files) {
		HttpClient client = HttpUtil.getHttpClient();
		
		HttpPost hp = new HttpPost(HttpUtil.domain+url);
		MultipartEntity reqEntity = new MultipartEntity();
		// files must be non-null because entrySet is called on it here. Pass an empty map to send
		// only the text fields.
		Set<Map.Entry<String, File>> entrySet = files.entrySet();
		Map.Entry<String, File> next = null;
		Iterator<Map.Entry<String, File>> iterator = entrySet.iterator();
		try {
			for (NameValuePair nameValuePair : postParameters) {
				// If adding a text part throws, the remaining pairs are skipped, but the request
				// is still sent with the parts added so far.
				reqEntity.addPart(nameValuePair.getName(), new StringBody(nameValuePair.getValue(),Charset.forName("utf-8")));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		while(iterator!=null&&iterator.hasNext()){
			next = iterator.next();
			// Every file part is labelled image/jpeg, whatever the file's actual type.
			ContentBody cbFile = new FileBody(next.getValue(), "image/jpeg","utf-8");  
            reqEntity.addPart(next.getKey(), cbFile);
		}
		hp.setEntity(reqEntity);
		Log.e("tag", "-->"+HttpUtil.domain+url);
		try {
			HttpResponse response = client.execute(hp);
			return getResultString(response);
		} catch ( Exception e1) {
			e1.printStackTrace();
		}finally{
			// 关闭连接池中已过期的连接
			client.getConnectionManager().closeExpiredConnections();
		}
		return null;
	}
	
	/**
	 * Returns a map that starts empty and is filled only when the status is 200 and the body
	 * parses as a JSON object. Each non-empty top-level key maps to getString of its value, so
	 * nested values stay as JSON text: {"code":0,"data":{"a":1}} gives code→"0" and
	 * data→"{\"a\":1}". The method is synchronized on the class, so responses from concurrent
	 * requests are parsed one at a time.
	 */
	private static synchronized Map<String, String> getResultString(HttpResponse response){
		Map<String, String> result = new HashMap<String, String>();
		InputStream in = null;
		try {
			int statusCode = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK != statusCode && response.getEntity() != null) {
				// Consuming a non-200 body releases the connection back to the pool.
				response.getEntity().consumeContent();
			}
			if (HttpStatus.SC_OK == statusCode) {
				in = response.getEntity().getContent();
				//取出返回的内容体,转换成字符串
				String body = CommonUtil.inputStream2String(in);
				JSONObject bodyJson = new JSONObject(body);
				if (bodyJson != null) {
					String str = "";
					String obj = "";
					Iterator<String> keys = bodyJson.keys();
					while (keys != null && keys.hasNext()) {
						str = keys.next();
						if (!Utility.isEmpty(str)) {
							try {
								obj = bodyJson.getString(str);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (obj!=null) {
								result.put(str, obj);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Parse and IO failures end up here, and whatever was collected so far is returned.
			Log.e("HttpUtil", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 说明：put请求方式,该请求方法主要应用于PUT json数据给我们服务器.
	 * 　参数uri可以是一个占位符名称{0}等,类似路径是"/a/b/{0}"，那么urlParams[0]的值将代替{0}
	 * 
	 * @param url
	 *            PUT请求路径
	 * @param jsonString
	 *            PUT JSON数据
	 * @param urlParams
	 *            URI中的动态参数变量值
	 * @return 请求异常时返回null;否则返回由响应体JSON各字段组成的map
	 * 
	 * */
	public static Map<String, Object> put(String url, String jsonString, Object[] urlParams) {
		// Mirrors the JSON-string post, but uses PUT.
		HttpClient client = HttpUtil.getHttpClient();
		HttpPut hp = new HttpPut(MessageFormat.format(HttpUtil.domain+url, urlParams));
		try {
			hp.setEntity(new StringEntity(jsonString,CHARSET));
			HttpResponse response = client.execute(hp);
			return getResult(response);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// 关闭连接池中已过期的连接
			client.getConnectionManager().closeExpiredConnections();
		}
		return null;
	}

	/**
	 * 说明：put请求方式,该请求方法主要应用于PUT json数据给我们服务器，传入的对象会被转换成Json,
	 * 　参数uri可以是一个占位符名称{0}等,类似路径是"/a/b/{0}"，那么urlParams[0]的值将代替{0}
	 * 
	 * @param url
	 *            PUT请求路径
	 * @param value
	 *            参数值
	 * @param urlParams
	 *            URI中的动态参数变量值
	 * @return 请求异常时返回null;否则返回由响应体JSON各字段组成的map
	 * 
	 * */
	public static Map<String, Object> put(String url, Object value, Object[] urlParams) {
		// Mirrors the object post, serialising value with Gson, but uses PUT.
		HttpClient client = HttpUtil.getHttpClient();
		HttpPut hp = new HttpPut(MessageFormat.format(HttpUtil.domain+url, urlParams));
		try {
			hp.setEntity(new StringEntity(new Gson().toJson(value),CHARSET));
			HttpResponse response = client.execute(hp);
			return getResult(response);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// 关闭连接池中已过期的连接
			client.getConnectionManager().closeExpiredConnections();
		}
		return null;
	}
	
	public static Map<String, Object> get(String url,Object[] urlParams) {
		HttpClient client = HttpUtil.getHttpClient();
		// A null urlParams skips MessageFormat entirely, so the path is used exactly as given.
		// Otherwise placeholders are filled as in post.
		if (urlParams==null) {
			HttpGet hp = new HttpGet(HttpUtil.domain+url);
			try {
				HttpResponse response = client.execute(hp);
				return getResult(response);
			} catch ( Exception e) {
				e.printStackTrace();
			}finally{
				client.getConnectionManager().closeExpiredConnections();
			}
		} else {
			HttpGet hp = new HttpGet(MessageFormat.format(HttpUtil.domain+url, urlParams));
			try {
				HttpResponse response = client.execute(hp);
				return getResult(response);
			} catch ( Exception e) {
				e.printStackTrace();
			}finally{
				client.getConnectionManager().closeExpiredConnections();
			}
		}
		return null;
	}
	/**
	 * 服务端返回的json字符串 转化为map
	 */
	@SuppressWarnings("finally")
	public static  Map<String, String>  get(String url){
		// Unlike the Object-returning get, this returns null on a non-200 status or on any
		// exception, and otherwise a possibly empty map of string values. It takes no placeholder
		// params, so HttpGetRunnable formats the path before calling it.
		HttpClient client = HttpUtil.getHttpClient();
		HttpGet hp = new HttpGet(HttpUtil.domain+url);
		Log.e("tag", "xx-->>>>>"+hp.getURI().getPath());
		Map<String, String> map = null;
		try {
			HttpResponse response = client.execute(hp);
			int statusCode = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK != statusCode) {
				if (response.getEntity() != null) {
					// The error body is drained before returning null so the connection goes back
					// to the pool.
					response.getEntity().consumeContent();
				}
				return null;
			}
			String string = CommonUtil.inputStream2String(response.getEntity().getContent());
			JSONObject json=new JSONObject(string);
			map=new HashMap<String, String>();
			if (json!=null) {
				String str = "" ;
				String obj = "" ;
				Iterator<String> keys = json.keys();
				while (keys != null && keys.hasNext()) {
					str = keys.next();
					if (!Utility.isEmpty(str)) {
						try {
							obj = json.getString(str);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (obj!=null) {
							map.put(str, obj);
						}
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			// The finally block still runs after this return and closes expired connections.
			return null;
		}finally{
			client.getConnectionManager().closeExpiredConnections();
		}
		return map;
	}
	
	/**
	 * 删除资源
	 * @param url				DELETE请求路径
	 * @param urlParams			URI中的动态参数变量值
	 * 
	 * @return 请求异常时返回null;否则返回由响应体JSON各字段组成的map
	 * 
	 * */
	public static Map<String, Object> delete(String url, Object[] urlParams) {
		HttpClient client = HttpUtil.getHttpClient();
		// Deletes the resource at the formatted path and parses any 200 body through getResult.
		HttpDelete hd = new HttpDelete(MessageFormat.format(HttpUtil.domain+url, urlParams));
		try {
			HttpResponse response = client.execute(hd);
			return getResult(response);
		} catch ( Exception e) {
			e.printStackTrace();
		}finally{
			// 关闭连接池中已过期的连接
			client.getConnectionManager().closeExpiredConnections();
		}
		return null;
	}

	/**
	 * Parses the same way as getResultString, but the map is first seeded with LEXING_STATUS and
	 * LEXING_BODY_DATA mapped to null. Callers therefore see both keys even on a non-200 status or
	 * a parse failure, and a body field with the same name replaces the null.
	 */
	private static synchronized Map<String, Object> getResult(HttpResponse response){
		Map<String, Object> result = new HashMap<String, Object>();
		InputStream in = null;
		result.put(CodeBook.KEY.LEXING_STATUS, null);
		result.put(CodeBook.KEY.LEXING_BODY_DATA, null);
		try {
			int statusCode = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK != statusCode && response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
			if (HttpStatus.SC_OK == statusCode) {
				in = response.getEntity().getContent();
				//取出返回的内容体,转换成字符串
				String body = CommonUtil.inputStream2String(in);
				JSONObject bodyJson = new JSONObject(body);
				if (bodyJson != null) {
					String str = "";
					String obj = "";
					Iterator<String> keys = bodyJson.keys();
					while (keys != null && keys.hasNext()) {
						str = keys.next();
						if (!Utility.isEmpty(str)) {
							try {
								obj = bodyJson.getString(str);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (obj!=null) {
								result.put(str, obj);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("HttpUtil", e.getMessage());
		}
		return result;
	}
    
    
    /**
     * Needs the ACCESS_NETWORK_STATE permission. Any exception, including a missing permission, is
     * logged and reported as no network.
     */
    public static boolean checkNet(Context context){
		boolean bNetCheck = false;
		try{
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        if (connectivity != null) {
	            NetworkInfo info = connectivity.getActiveNetworkInfo();
	            if (info != null && info.isConnected()) {
	                if (info.getState() == NetworkInfo.State.CONNECTED) {
	                    bNetCheck = true;
	                }
	            }
	        }
		}catch(Exception e){
			Log.i("tag", "HttpTools   checkNet  exception--->>");
		}
		return bNetCheck;
	}

	/**
	 * AlertDialog.show needs a window, so call this on the UI thread with an Activity context.
	 */
	public static void UserHint(Context context,CharSequence message){
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message) 
		.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
    	
            public void onClick(DialogInterface dialog, int whichButton)  
            {  
                dialog.dismiss();  
            }  
        }).show();  
	}
	
	
	
	/** 检查网络是否可用 */
	public static boolean isNetworkConnected(Context context) 
	{  
		// Unlike checkNet, this tests only the CONNECTED state and does not catch exceptions. A
		// null context returns false.
		if (context != null) {  
			ConnectivityManager mConnectivityManager = (ConnectivityManager) 
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
			if (mNetworkInfo != null) { 
				return mNetworkInfo.getState() == NetworkInfo.State.CONNECTED; 
				} 
			} 
		return false; 
	} 

	/**
	 * 判断Wifi是否已连接
	 */
	public static boolean isWifiConnected(Context context) 
	{
		{  
			if (context != null) 
			{ 
				// Looks up the Wi-Fi network by type rather than the active network, so the result
				// does not depend on which network is currently the default.
				ConnectivityManager mConnectivityManager = (ConnectivityManager) 
						context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mWiFiNetworkInfo = mConnectivityManager 
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
				if (mWiFiNetworkInfo != null)
				{
					return mWiFiNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
					} 
				} 
			}
		return false; 
	}
	
	/** 判断MOBILE网络是否已连接 */ 
	public static boolean isMobileConnected(Context context)
	{  
		if (context != null) { 
			ConnectivityManager mConnectivityManager = (ConnectivityManager) 
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mMobileNetworkInfo = mConnectivityManager 
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (mMobileNetworkInfo != null) { 
						return mMobileNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
					} 
				} 
		return false; 
	} 
	
	/**
	 * 获取当前网络连接的类型信息,无可用网络时返回-1
	 */
	public static int getConnectedType(Context context)
	{ 
		// Returns -1 for a null context or when there is no available active network. Otherwise it
		// returns a ConnectivityManager TYPE_ constant such as TYPE_WIFI.
		int netType = -1 ;
		if (context != null)
			{  
			ConnectivityManager mConnectivityManager = (ConnectivityManager) 
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
					if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
						return mNetworkInfo.getType();
						} 
			}
		return netType; 
	}
	
	// 检测网络、WiFi或移动网络是否可用
	public static boolean isExistNetwork(Context mContext) {
		// The checks short-circuit left to right, so the Wi-Fi and mobile lookups run only when
		// the active network is not connected.
		return isNetworkConnected(mContext) || isWifiConnected(mContext) || isMobileConnected(mContext);
	}
	
	// 多线程异步get请求方法
	public void sendHttpGetRequest(String url,Object[] urlParams,Handler handler){
		HttpGetRunnable httpGetRunnable = new HttpGetRunnable(url, urlParams, handler);
		dynamicThreadPoolManager.executeTask(httpGetRunnable);
	}
	//多线程异步post请求方法
	public void sendHttpPostRequest(String url,List<NameValuePair> postParameters,Handler handler){
		// The handler receives getResultString's map, or null if building or sending the form
		// threw.
		HttpPostRunnable httpPostRunnable = new HttpPostRunnable(url, postParameters, handler);
			dynamicThreadPoolManager.executeTask(httpPostRunnable);
			
	}
	//多线程异步post请求上传图片方法
	public void sendHttpImgPostRequest(String url,List<NameValuePair> postParameters,HashMap<String, File> files,Handler handler){
		// The upload runs on the pool, and the handler receives postImg's map as Message.obj.
		HttpPostImgRunnable httpPostRunnable = new HttpPostImgRunnable(url, postParameters,files, handler);
			dynamicThreadPoolManager.executeTask(httpPostRunnable);
			
	}
	
	//多线程异步读取信息
		class HttpGetRunnable implements Runnable{
			String url = null;
			Object[] urlParams = null;
			Handler handler = null;
			
			HttpGetRunnable(String url,Object[] urlParams,Handler handler) {
				this.url = url;
				this.urlParams = urlParams;
				this.handler = handler;
			}

			@Override
			public void run() {
				// Placeholders are filled in the bare path before get(String) prepends domain,
				// whereas the static methods format domain+url together.
				url = MessageFormat.format(url, urlParams);
				Map<String, String> result = HttpUtil.get(url);
				// The message is sent from the pool thread but handled on the Handler's own Looper
				// thread, so UI updates belong in its handleMessage.
				Message message = handler.obtainMessage();
				message.obj = result;
				handler.sendMessage(message);
			}
			
		}
	
	//多线程异步post请求
	 	class HttpPostRunnable implements Runnable{
			String url = null;
			List<NameValuePair> postParameters = null;
			Handler handler = null;
			
			HttpPostRunnable(String url,List<NameValuePair> postParameters,Handler handler) {
				this.url = url;
				this.postParameters = postParameters;
				this.handler = handler;
			}

			@Override
			public void run() {
				Map<String, String> result = HttpUtil.post(url, postParameters);
				Message message = handler.obtainMessage();
				message.obj = result;
				handler.sendMessage(message);
			}
			
		}
		class HttpPostImgRunnable implements Runnable{
			String url = null;
			List<NameValuePair> postParameters = null;
			Handler handler = null;
			HashMap<String, File> files = null;
			
			HttpPostImgRunnable(String url,List<NameValuePair> postParameters,HashMap<String, File> files,Handler handler) {
				this.url = url;
				this.postParameters = postParameters;
				this.handler = handler;
				this.files = files;
			}

			@Override
			public void run() {
				// The files map is held by reference until run executes, so changing it after
				// queuing changes what gets uploaded.
				Map<String, String> result = HttpUtil.postImg(url, postParameters, files);
				Message message = handler.obtainMessage();
				message.obj = result;
				handler.sendMessage(message);
			}
			
		}

}
