/*
 * Shows photo thumbnails listed in a string-array resource, laid out as a grid or a list, and
 * opens a detail screen when one is tapped. A long press opens a context menu that can share the
 * photo as JPEG through a content URI, or set it as the wallpaper. Setting the wallpaper first
 * checks the external-storage write permission. It then copies the asset into the public Pictures
 * folder, finds or creates its Media Store record and sends an attach-data chooser. If no activity
 * answers that chooser and IntentHelper does not take over, it writes the asset straight through
 * WallpaperManager. The chosen item waits in pendingItemId across the permission request, and
 * wallpaperPending links a direct wallpaper write to the receiver that shows the success toast.
 */
package com.mivorio.dev771023.app935509;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery195278 extends MivorioActivity implements PhotoSelectionListener
{
	/**
	 * Static so that the static nested view holder can read it when deciding whether to offer a
	 * context menu and a share entry.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Evaluated once, when the class loads; both the context menu and applyWallpaper check it
	 * again before doing anything.
	 */
	private static boolean wallpaperEnabled = !Capabilities.isWallpaperDisabled();
	
	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
	
	/**
	 * -1 means not yet resolved; onCreate resolves it once through ActivityIds.
	 */
	int resolvedGroup = -1;
	private int lastIndex = -1;
	/**
	 * Set to true just before a direct WallpaperManager write, and cleared on failure or when the
	 * receiver handles the broadcast. This way the toast appears only for changes this activity
	 * started.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
	 * activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Both stay 0 until onCreate finds the recycler view and works them out from the display size.
	 */
	private int thumbnailSize = 0;
	private int spanCount = 0;
	
	/**
	 * Set to 2 before any wallpaper permission request; onRequestPermissionsResult matches that
	 * same literal.
	 */
	int permissionRequestCode;

	/**
	 * 1 selects a grid with spacing between cells; 0 or any other value selects a vertical list.
	 */
	private int layoutStyle=1;
	
	PhotoAdapter adapter;
	
	
@Override
public void onCreate(Bundle instance)
{
    super.onCreate(instance);

	// Register the receiver so that we can tell the user when the wallpaper has been set.
	IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
	registerReceiver(wallpaperReceiver, filter);
	
	if (resolvedGroup == -1)
	{
		resolvedGroup = ActivityIds.resolveGroup(this);
	}

	this.setToolbarTitle(R.string.Gallery195278_activity_title);

	this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler);
	if (recyclerView != null)
	{
        // Lay out the grid responsively based on the size of the screen
        Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Start from a third of the shorter screen side, e.g. 1080x1920 gives min(360, 640) = 360
        // and then exactly 3 columns of 360.
        thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

        // The fractional column count lets the next lines round up instead of down.
        double spanDecimal = (double) display.getWidth() / thumbnailSize;
        spanCount = display.getWidth() / thumbnailSize;
        // Rounding up fills the full width with smaller cells. For 1920x1080, thumbnailSize 360
        // gives 5.33, so spanCount becomes 6 and each cell is 1920 / 6 = 320 pixels.
        if (spanCount < spanDecimal)
            spanCount++;
        thumbnailSize = display.getWidth() / spanCount;

		this.recyclerView.setHasFixedSize(true);

		// Specify the layout manager.
        switch (layoutStyle)
        {
            case 0:
                layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                // The span count worked out above is used only for the grid layout; the list
                // layouts ignore it.
                layoutManager = new GridLayoutManager(this, spanCount);
                break;
            default:
                layoutManager = new LinearLayoutManager(this);
                break;
        }

		recyclerView.setLayoutManager(layoutManager);

        // The activity is passed as the listener, so taps on a holder arrive at onPhotoSelected.
        adapter = new PhotoAdapter(this, thumbnailSize, this);
        // Separate the photos with spacing only if they're laid out in a grid
        if (layoutStyle == 1)
            recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
        recyclerView.setAdapter(adapter);
	}

	this.findViewById(R.id.contentAdLayout);
	// The same refresh runs again in onDelayedAdLoad.
	AdManager.refresh();
}

@Override
public void onDestroy()
{
	super.onDestroy();
	// Unregister the receiver that recognizes when we're set as the wallpaper.
	unregisterReceiver(wallpaperReceiver);
}

@Override
protected void setContentView()
{
	// The layout is expected to hold a view with id recycler; without it onCreate skips building
	// the grid.
	this.setContentView(R.layout.photo_index_main);
}

@Override
public boolean onCreateOptionsMenu(Menu menu)
{
	return super.onCreateOptionsMenu(menu);
}

@Override
public boolean onOptionsItemSelected(MenuItem item)
{
	return super.onOptionsItemSelected(item);
}

@Override
public boolean onContextItemSelected(MenuItem item)
{
	// The item id carries the adapter position that the holder put into menu.add. The value -1 is
	// RecyclerView.NO_POSITION, meaning the holder had no position, so the base class handles it.
	int index = item.getItemId();

	if (index == -1)
		return super.onContextItemSelected(item);

	// The group id picks the action: 1 sets the wallpaper and 3 shares; the holder adds no other
	// groups.
	switch (item.getGroupId())
	{
		case 1:
		{
			if (wallpaperEnabled)
			{
                // Must match case 2 in onRequestPermissionsResult, which finishes the work once
                // the user answers.
                permissionRequestCode = 2;

                // Keeps the position across the asynchronous permission request so the result
                // callback knows which photo to apply.
                pendingItemId = index;

                // When the permission is already granted the wallpaper is applied at once;
                // otherwise the work continues only through the permission callback.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        // Show an alert dialog explaining why we need this permission

                        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Only the positive button asks for the permission; cancel just
                                // dismisses the dialog, and no wallpaper is set.
                                switch (which)
                                {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery195278.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                        break;
                                }
                            }
                        };

                        new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.file_save_permission_request))
                                .setPositiveButton(android.R.string.ok, buttonListener)
                                .setNegativeButton(android.R.string.cancel, buttonListener)
                                .create()
                                .show();
                    }
                    else
                    {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                    }
                }
                else
                {
                    applyWallpaper(pendingItemId);
                }
            }
			// The event is reported as handled even when wallpaper is disabled and nothing
			// happens.
			return true;
		}

		case 2:
		{
			return true;
		}

		case 3:
		{
			// If sharing is off or no intent could be built, break reaches the final return true,
			// so the event is still consumed.
			if (shareEnabled)
			{
				Intent i = getShareContent(index);
				if (i != null)
				{
					startActivity(i);
					return true;
				}
			}
			
			break;
		}
		
		default:
		{
			return super.onContextItemSelected(item);
		}
	}

	return true;
}

// Builds a chooser for sharing the photo at the given index, or null if there is nothing to share.
private Intent getShareContent(int index)
{
	if (!shareEnabled)
		return null;

	Intent share = new Intent(Intent.ACTION_SEND);
	share.setType("image/jpeg");

	// An empty path means the resource array has no file for this position, so there is nothing to
	// share.
	String path = assetPath(index);
	if (path == "")
		return null;

	// The stream URI is the provider authority followed by the same relative asset path that
	// assetPath returns.
	share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev771023.app935509.provider.FileAssetProvider/" + path));
	return Intent.createChooser(share, getString(R.string.share_using));
}

@Override
public final void onPhotoSelected(int itemId)
{
	try
	{
		Class<?> nextContent = null;

		// The detail activity is looked up by name at run time; if the class does not exist, the
		// ClassNotFoundException below is swallowed and the tap does nothing.
		String className = "com.mivorio.dev771023.app935509.Gallery195278_Content";
		nextContent = Class.forName(className);

		if (nextContent != null)
		{
			Intent intent = new Intent(this, nextContent);
			// With CLEAR_TOP, a detail activity already in the task is brought forward and the
			// activities above it are finished, instead of a second copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen receives the adapter position under this key.
			intent.putExtra("index_position", itemId);
			Navigator.launch(this, intent);
        }

	}
	catch (ClassNotFoundException e)
	{
	}
}

@Override
protected String getActivityTitleForAnalytics()
{
	return this.getString(R.string.Gallery195278_activity_title);
}

@Override
protected boolean getHandleCustomWindowColor()
{
	return false;
}

@Override
protected String getActivityTypeForAnalytics()
{
	return "Photo Index";
}

@Override
public String[] getParentClassNamesArray()
{
	// The names of the classes treated as this screen's parents come from a resource array.
	return getResources().getStringArray(R.array.activity_000_classes);
}

@Override
protected void onPause()
{
	super.onPause();
}

@Override
protected void onResume()
{
	super.onResume();
}

@Override
protected void onStart()
{
	super.onStart();
}

@Override
protected void onStop()
{
	super.onStop();
}

@Override
protected boolean isParentReachable()
{
	// Reuses the one static checker shared by every instance of this activity.
	return parentChecker.isReachable(this, "material");
}

@Override
protected boolean isDetailActivity()
{
	return false;
}

@Override
protected boolean isToolbarEnabled()
{
	return true;
}

@Override
public void onBackPressed()
{
	super.onBackPressed();
}

@Override
public void onDelayedAdLoad()
{
	super.onDelayedAdLoad();
	this.findViewById(R.id.contentAdLayout);
	AdManager.refresh();
}

/**
 * Static, so it keeps no reference to the activity. It gets its context, thumbnail size and
 * listener through the constructor and shows one cell for each array entry.
 */
public static final class PhotoAdapter extends RecyclerView.Adapter
{
    /**
     * Thumbnails are read from this array, while sharing and wallpaper use the photo_files array
     * at the same index. Both arrays must therefore list the photos in the same order.
     */
    int photoListResId = R.array.Gallery195278_photo_index_files;
    String[] photoFiles;
    private final LayoutInflater inflater;
    private int thumbSize;
    Resources resources;

    private PhotoSelectionListener listener;

    private AsyncBitmapLoader imageCache = null;

    public PhotoAdapter(Context context, int size, PhotoSelectionListener listener)
    {
        this.inflater = LayoutInflater.from(context);
        imageCache = AsyncBitmapLoader.create(context);
        resources = context.getResources();
        photoFiles = resources.getStringArray(photoListResId);
        thumbSize = size;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType)
    {
        // Each cell is inflated from the parent's context rather than the inflater stored in the
        // constructor; attachToRoot is false because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.index_grid_entry, viewGroup, false);

        return new PhotoViewHolder(v, thumbSize, listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position)
    {
        PhotoViewHolder ph = (PhotoViewHolder)vh;

        if (ph == null || ph.thumbnail == null)
            return;

        // Uses the same asset folder prefix as assetPath, so the thumbnail and the full-size
        // actions point at the same folder.
        String filename = "Gallery195278/gallery_935509_771023_195278/" + photoFiles[position];

        ThumbnailTask task = new ThumbnailTask(ph.thumbnail, filename);

        // The tag records which file this view is waiting for, and it is cleared when load hands
        // back a drawable right away.
        ph.thumbnail.setTag(filename);
        // When load returns null, the view keeps its tag and the thumbnail is left to the
        // ThumbnailTask passed in.
        BitmapDrawable result = imageCache.load(filename, task);

        if (result != null)
        {
            ph.thumbnail.setImageDrawable(result);
            ph.thumbnail.setTag(null);
        }
    }

    @Override
    public final int getItemCount()
    {
        return photoFiles.length;
    }

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
    {
        private PhotoSelectionListener listener;
        ImageView thumbnail = null;

        public PhotoViewHolder(View itemView, int thumbnailSize, PhotoSelectionListener listener)
        {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            // The context menu is registered only when at least one of its entries would be shown.
            if (wallpaperEnabled || shareEnabled)
            {
                itemView.setOnCreateContextMenuListener(this);
            }
            this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            if (thumbnail != null)
                thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
        }

        @Override
        public final void onClick(View view)
        {
            if (listener != null)
            {
                // getAdapterPosition gives the current position, or -1 (RecyclerView.NO_POSITION)
                // when the holder is not bound to one.
                int itemId = getAdapterPosition();
                listener.onPhotoSelected(itemId);
            }
        }

        @Override
        public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
        {
            int index = getAdapterPosition();

            menu.setHeaderTitle(R.string.photo_context_menu_title);

            if (wallpaperEnabled)
            {
                // The group id names the action and the item id carries the position;
                // onContextItemSelected reads both back.
                menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
            }

            if (shareEnabled)
            {
                menu.add(3, index, 0, R.string.photo_context_menu_share);
            }
        }
    }
}

/**
 * An inner class, so it reads and clears the activity's wallpaperPending flag directly.
 */
private final class WallpaperReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
	    // Wallpaper changes made by other apps also send this broadcast; the flag makes sure only
	    // changes started here show the toast.
	    if (wallpaperPending)
		{
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			wallpaperPending = false;
	    }
    }
}

@Override
public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
{
    switch (requestCode)
    {
        case 2:
        {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading the first result. A denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Permission was granted.

                applyWallpaper(pendingItemId);
            }
        }
        break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
    }
}

private String assetPath(int index)
{
    // Entries are indexed by adapter position; an empty entry marks a position with no file, and
    // assetPath then returns "".
    String []array = getResources().getStringArray(R.array.Gallery195278_photo_files);

    if (!"".equals(array[index]))
    {
        return "Gallery195278/gallery_935509_771023_195278/" + array[index];
    } else return "";
}

private void applyWallpaper(int index)
{
    if (!wallpaperEnabled)
        return;

    // On Gingerbread or newer, or when IntentHelper reports attach-data support, the photo goes
    // through the Media Store and a chooser. Otherwise the asset is written to the wallpaper
    // directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || IntentHelper.isAttachDataSupported())
    {
        if (wallpaperEnabled)
        {
            String path = assetPath(index);
            if (path != "")
            {
                // Copies the asset to a public file first, because the Media Store record and the
                // chooser work on a real file rather than a packaged asset.
                Uri image = copyToPictures(index,wallpaperEnabled);

                File imageFile = new File(image.getPath());
                String imagePath = imageFile.getAbsolutePath();

                Uri uri = null;

                ContentResolver resolver = getContentResolver();

                // First query the Media Store for the asset's item ID...
                Cursor c = resolver.query(Media.EXTERNAL_CONTENT_URI, new String[]{Media._ID}, Media.DATA + "=? ", new String[]{imagePath}, null);
                // An existing record is turned into a content URI from its _ID; for example, id 42
                // gives EXTERNAL_CONTENT_URI followed by /42.
                if (c != null && c.moveToFirst())
                {
                    // The specified media already exists in the Media Store - get its content
                    // URI using the ID so that we can perform the "Set wallpaper" intent.
                    int id = c.getInt(c.getColumnIndex(Media._ID));
                    uri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                }
                else
                {
                    // A new record is inserted only when the copy really exists on disk; if it
                    // does not, uri stays null and nothing is launched.
                    if (imageFile.exists())
                    {
                        // The specified media item wasn't found in the Media Store - so create a new record for it.

                        ContentValues val = new ContentValues();
                        val.put(Media.DATA, imagePath);
                        uri = resolver.insert(Media.EXTERNAL_CONTENT_URI, val);
                    }
                }
                // The cursor is closed whichever branch produced the URI.
                if (c != null)
                    c.close();

                if (uri != null)
                {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the app picked in the chooser read, and write, the Media
                    // Store entry.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent wallpaper = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    wallpaper.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    this.getActivityTitleForAnalytics();

                    try
                    {
                        startActivity(wallpaper);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // IntentHelper can take over the missing-activity case; only when it does
                        // not is the wallpaper written directly.
                        if (IntentHelper.handlesMissingActivity())
                        {
                            IntentHelper.handleMissingActivity(this);
                        }
                        else
                        {
                            try
                            {
                                // Set before the write so that the wallpaper-changed broadcast the
                                // write causes produces the success toast.
                                wallpaperPending = true;
                                if (path != "")
                                {
                                    try
                                    {
                                        InputStream inputStream = getResources().getAssets().open(path);
                                        WallpaperManager manager = WallpaperManager.getInstance(this);
                                        try
                                        {
                                            // setStream reads the whole image from the asset; the
                                            // finally block closes the stream whether or not the
                                            // write succeeds.
                                            manager.setStream(inputStream);
                                        }
                                        finally
                                        {
                                            inputStream.close();
                                        }

                                        this.getActivityTitleForAnalytics();

                                    }
                                    catch (IOException ioe)
                                    {
                                        // Cleared on failure so that a later wallpaper change from
                                        // elsewhere does not show a false success toast.
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException ex)
                            {
                            }
                        }
                    }
                }
            }
        }
    }
    else
    {
        // On older platforms, set the wallpaper directly from the asset.

        String path = assetPath(index);
        if (path != "")
        {
            try
            {
                // Same direct write as the fallback above, with the flag set first for the same
                // reason.
                wallpaperPending = true;
                InputStream inputStream = this.getResources().getAssets().open(path);
                WallpaperManager manager = WallpaperManager.getInstance(this);
                try
                {
                    manager.setStream(inputStream);
                }
                finally
                {
                    inputStream.close();
                }

                this.getActivityTitleForAnalytics();

            }
            catch (IOException e4)
            {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }
}

private Uri copyToPictures(int index, boolean isWallpaper)
{
    File outFile = null;
    Uri uri = null;

    // See if we have anything to do
    String path = assetPath(index);
    if (path == "")
        return null;

    // Find the URI representing our asset
    Uri source = Uri.parse(path);
    if (source != null)
    {
        // For an asset path ending in a.jpg, fileName is "a.jpg" and ext is ".jpg", keeping the
        // dot.
        String fileName = source.getLastPathSegment();

        String ext = fileName.substring(fileName.lastIndexOf("."));

        // Wallpaper copies are always named wallpaper plus the original extension, so repeated
        // copies become wallpaper.jpg, wallpaper1.jpg and so on.
        if (isWallpaper)
        {
            if (fileName == null || "".equals(fileName))
            {
                fileName = "wallpaper";
                ext = ".jpg";
            }
            else
            {
                fileName = "wallpaper";
            }
        }
        else
        {
            if (fileName == null || "".equals(fileName))
            {
                fileName = "image";
                ext = ".jpg";
            }
        }

        // Calculate a suitable destination folder for the file

        File picDir = null;

        // Froyo (API 8) added getExternalStoragePublicDirectory; older releases build the same
        // Pictures path under the root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        {
            picDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Word Wallpapers");
        }
        else
        {
            picDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Word Wallpapers");
        }

        // mkdirs creates any missing parent folders as well as the target folder.
        if (!picDir.exists())
            picDir.mkdirs();

        String filePath = picDir != null ? picDir.getAbsolutePath() : null;

        // Calculate an unused file name
        if (filePath != null)
            filePath = uniqueFileUri(filePath, fileName, ext);

        if (filePath != null)
        {
            uri = Uri.parse(filePath);
            if (uri != null)
                outFile = new File(uri.getPath());
        }

        if (outFile != null)
        {
            try
            {
                // openFd only works for assets stored uncompressed in the package; otherwise it
                // throws an IOException that the catch below handles.
                AssetFileDescriptor fd = getResources().getAssets().openFd(path);

                copyAsset(fd, outFile);

                // The scan request asks the media scanner to index the new file so that it appears
                // in the Media Store and in gallery apps.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                sendBroadcast(intent);

            } catch (IOException e)
            {
                e.printStackTrace();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }
    return uri;
}

/**
 * Copies the asset into dest in 8 KB chunks until read returns -1. For example, a 20,000-byte
 * asset is read as 8192, 8192 and 3616 bytes. Errors are logged and rethrown to the caller.
 */
private static void copyAsset(AssetFileDescriptor assetFd, File dest) throws IOException
{
    BufferedInputStream inStream = null;
    BufferedOutputStream outStream = null;
    try
    {
        byte[] buffer = new byte[8*1024];

        inStream = new BufferedInputStream(assetFd.createInputStream());
        outStream = new BufferedOutputStream(new FileOutputStream(dest));

        int readCount;
        while( (readCount = inStream.read(buffer)) != -1 )
        {
            outStream.write(buffer, 0, readCount);
        }
    }
    catch (IOException ex)
    {
        ex.printStackTrace();
        throw ex;
    }

    finally
    {
        // Closing the output stream also flushes whatever is left in its buffer to the file.
        try
        {
            if (inStream != null)
                inStream.close();
            if (outStream != null)
                outStream.close();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            throw ex;
        }
    }
}

/**
 * Written in onContextItemSelected and read when the wallpaper is applied, either at once or after
 * the permission callback.
 */
private int pendingItemId;

// Returns a file name with the specified path and file prefix and postfix that is not currently in use on the filesystem.
private static String uniqueFileUri(String parentFolder, String prefix, String postfix)
{
    int counter = 0;

    String fileName = prefix + postfix;
    File file = new File(parentFolder, fileName);

    while (file.exists())
    {
        counter++;
        fileName = prefix + counter + postfix;
        file = new File(parentFolder, fileName);
    }

    return "file://" + parentFolder + File.separator + fileName;
}

}
