/*
 * Receives SDK outcomes as an int code plus a Bundle of extra values. It is passed in through
 * init, requestData or setSDKListener.
 */
package ong.sdksuper.api.open;

import android.os.Bundle;

public interface TMSDKSuperSDKListener {
	
	public void finishProcess(int pCode, Bundle args);

}
