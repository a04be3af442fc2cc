/*
 * Wraps Picasso to load a remote image into an ImageView, skipping the request when the URL is
 * empty. The overloads add an error drawable, or a resize with or without center cropping.
 */
package com.lorbemex.upark.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoUtil {

	public static void loadImage(Context context, ImageView imageView, String url){
		if(!StringUtils.isEmpty(url)){
			// For an empty URL nothing is loaded or cleared, so the view keeps whatever it already
			// shows.
			Picasso.with(context).load(url).into(imageView);
		}

	}
	
	public static void loadImage(Context context, ImageView imageView, String url, int errorImage){
		if(!StringUtils.isEmpty(url)){
			Picasso.with(context).load(url).error(errorImage).into(imageView);
		}

	}
	
	public static void loadImage(Context context, ImageView imageView, String url, int width, int height){
		if(!StringUtils.isEmpty(url)){
			Picasso.with(context).load(url).resize(width, height).centerCrop().into(imageView);
		}
	}
	
	
	public static void loadImageIgnoreCenter(Context context, ImageView imageView, String url, int width, int height){
		if(!StringUtils.isEmpty(url)){
			// Without centerCrop, the image is scaled to exactly width by height, so its aspect
			// ratio can change.
			Picasso.with(context).load(url).resize(width, height).into(imageView);
		}
	}
}
