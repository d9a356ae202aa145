/*
 * Unchecked exception pairing a server or parse status code with its message.
 */
package cn.evmerix.xiangjian.http;

public class ResultException extends RuntimeException {
	public ResultException(int errCode, String msg) {
		super(msg);
		this.errCode = errCode;
	}

	private int errCode = 0;

	public int getErrCode() {
		return errCode;
	}
}
