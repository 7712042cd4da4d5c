/*
 * Sets up Glide so that decoded bitmaps favour full 32-bit colour over smaller formats, and adds
 * no loaders or decoders of its own.
 */
package com.mivorio.dev771023.app935509;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
	@Override
	public final void applyOptions(Context context, GlideBuilder builder) {
		// Prefer ARGB_8888 decoding
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	/**
	 * Adds nothing, so this module leaves Glide's component registry unchanged.
	 */
	@Override
	public final void registerComponents(Context context, Glide glide) {
	}
}
