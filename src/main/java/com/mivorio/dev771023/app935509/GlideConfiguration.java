package com.mivorio.dev771023.app935509;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * ARGB_8888 costs four bytes per pixel, so a 1000x1000 image takes about 4 MB.
 */
public class GlideConfiguration implements a {
	@Override
	public final void a(f_2 builder) {
		// Prefer ARGB_8888 decoding
		builder.g= DecodeFormat.PREFER_ARGB_8888;
	}
}
