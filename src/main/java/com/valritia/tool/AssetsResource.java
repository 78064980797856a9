/*
 * Supplies resource streams by opening named files from the application's packaged assets, through
 * the Context given at construction.
 */
package com.valritia.tool;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class AssetsResource implements ResourceManage {
	public final Context context;

	public AssetsResource(Context context) {
		this.context = context;
	}

	@Override
	public InputStream open(String fileName) throws IOException {
		return context.getResources().getAssets().open(fileName);
	}

}
