/*
 * Static helpers that write or remove JVM-wide system properties, build a java.net.Proxy from a
 * type, host and port, and fetch a URL's body as one string, either directly or through a Proxy
 * object.
 */
package cn.com.melneria.pickax.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

public class ProxyUtil {
	/**
	 * 处理代理
	 * @param property_value 设置为系统属性的键值对,[0]-property,[1]-value
	 *
	 */
	public static void setLocalProxy(String[][]  property_value) {
		// Rows that are null or shorter than two entries are skipped, and extra entries are
		// ignored. The change is global to the JVM, and a null key or value makes
		// Properties.setProperty throw NullPointerException.
		if(property_value != null){
			Properties prop = System.getProperties();
			for(int i=0;i<property_value.length;i++){
				if(property_value[i] != null){
					String [] pair = property_value[i];
					if(pair != null && pair.length >= 2){
						prop.setProperty(pair[0],pair[1]);
					}
				}
			}
		}
	}

	/**
	 * 移除代理
	 * @param property
	 */
	public static void removeLocalProxy(String [] property) {
		if(property != null){
			Properties prop = System.getProperties();
			for(int i=0;i<property.length;i++){
				if(property[i] != null){
					prop.remove(property[i]);
				}
			}
		}
	}
	/**
	 * url、字符集、代理
	 * @param url
	 * @param encode
	 * @param proxy 代理：不传时直接连接(可先调用setLocalProxy函数设置系统代理)；
	 * 传一个时应为JDK的Proxy对象
	 * @return
	 */
	public  static String showHttpProxy(String url,String encode, Object ...proxy) {
		URL httpUrl = null;
        try {
            httpUrl = new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
        try {
            URLConnection connection = null;
            // With no proxy argument the connection is direct, and with one argument it must be a
            // Proxy or a ClassCastException escapes. With two or more arguments connection stays
            // null, so null is returned.
            switch(proxy.length){
            	case 0:
            	connection = httpUrl.openConnection();
            	break;
            	case 1:
            	connection = httpUrl.openConnection((Proxy)proxy[0]);
            	break;
            }
            if (connection == null) {
                return null;
            }
            // Only the connect phase is limited to 3000 ms; reads use the connection's default
            // timeout.
            connection.setConnectTimeout(3000);

            StringBuffer pageContent = new StringBuffer();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream(), encode));
            String line = null;
            // readLine drops line terminators, so a body "a\nb" comes back as "ab".
            while ((line = in.readLine()) != null) {
                pageContent.append(line);
            }
            in.close();
            return pageContent.toString();
        } catch (IOException e) {
        	e.printStackTrace();
            return null;
        }
	}

	/**
	 * 获得代理
	 * @param type HTTP/SOCKS
	 * @param ip 代理ip
	 * @param port 代理端口
	 * @return
	 */
	public static Proxy getProxy(Proxy.Type type, String ip, int port) {
	    // InetSocketAddress resolves the host name here, when the Proxy is built.
	    SocketAddress addr = new InetSocketAddress(ip, port);
	    return new Proxy(type, addr);
	}
	public static void main(String[] args) {
		showHttpProxy("http://listings.example/SecondHand/Sec_Area.aspx?&a=0&st=1&tt=l&pz=20&ot=1&of=1", "utf-8",getProxy(Proxy.Type.HTTP,"203.0.113.10",8080));
	}
}
