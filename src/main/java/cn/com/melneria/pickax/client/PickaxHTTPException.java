package cn.com.melneria.pickax.client;

/**
 * PickaxHTTPConnect 请求失败时抛出的异常
 * <br>code: HTTP 状态码; 未读到状态码时为 -1, 请求无url时为 100000
 */
public class PickaxHTTPException extends Exception {

	private int code;

	public PickaxHTTPException(int code, String msg, Exception cause) {
		super(msg, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
