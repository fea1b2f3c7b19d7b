/*
 * Abstract base activity implementing View.OnClickListener with an empty onClick that subclasses
 * may override.
 */
package ong.sdksuper.api.activity;

import android.view.View;

public abstract class NiuniuGameBaseWebActivity extends NiuSuperBaseActivity implements View.OnClickListener {


	private static final String TAG = NiuniuGameBaseWebActivity.class.getSimpleName();
	@Override
	public void onClick(View view) {

	}

}
