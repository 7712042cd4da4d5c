/*
 * Builds one pager page from a Bundle holding an asset path, title, caption and caption flag, and
 * draws its photo through an AsyncBitmapLoader handed in by the screen. onCreateView shows a
 * cached drawable at once when the loader returns one; otherwise the load callback sets it later.
 * setCaptionVisibility records the flag in the arguments before touching the view, so the state
 * holds for a view not built yet and survives recreation.
 */
package com.mivorio.dev771023.app935509;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private AsyncBitmapLoader loader;
    private View captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, AsyncBitmapLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The loader is a plain field, not an argument, so it is lost when the system recreates
        // the fragment and onCreateView must make its own.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption_text)).setText(args.getString(CAPTION));
        captionView = view.findViewById(R.id.caption);
        captionView.setVisibility(args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        final ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // A long press on the photo then opens a context menu handled through this fragment.
        registerForContextMenu(photo);
        // A page restored after the screen was recreated comes without the screen's loader.
        if (loader == null) {
            loader = AsyncBitmapLoader.create(getActivity());
        }
        // When load returns null, the photo stays empty until onLoaded sets it.
        BitmapDrawable cached = loader.load(args.getString(ASSET_PATH), new AsyncBitmapLoader.LoadCallback() {
            @Override
            public void onLoaded(BitmapDrawable drawable) {
                photo.setImageDrawable(drawable);
            }
        });
        if (cached != null) {
            photo.setImageDrawable(cached);
        }
        return view;
    }

    /**
     * Kept in the arguments, so a page whose view is not built yet shows the state once it is.
     */
    public void setCaptionVisibility(final boolean visible, boolean animate) {
        // The flag is written first so it is kept even when the view does not exist yet.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        if (captionView == null) {
            return;
        }
        // Cancelling stops an earlier fade so its end action cannot override the new state.
        captionView.animate().cancel();
        if (!animate) {
            // Alpha goes back to 1 so a view left mid-fade shows fully.
            captionView.setAlpha(1f);
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        // Showing starts at alpha 0 and VISIBLE so the fade-in can be seen; hiding fades the
        // visible view and sets GONE only at the end.
        if (visible) {
            captionView.setAlpha(0f);
            captionView.setVisibility(View.VISIBLE);
        }
        captionView.animate().alpha(visible ? 1f : 0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The view ends at full alpha with its final visibility, so a later show without
                // animation needs no alpha reset.
                captionView.setAlpha(1f);
                captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }
}
