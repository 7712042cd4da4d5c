package com.mivorio.dev771023.app935509;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The <code>ComponentContent</code> class extension for the Gallery component.
 */
public class Gallery195278_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * One checker is shared by every instance of this screen, so it must not hold state for a
     * single activity.
     */
    private static ParentChecker parentChecker = new ParentChecker();
    PhotoPagerAdapter adapter;
    PhotoViewPager photoPager;
    private int permissionRequestCode;
    int selectedPosition = -1;

    private boolean useIntentIndex = true; // Whether to determine the starting photo from the select intent or not
    private boolean wallpaperEnabled = !Capabilities.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabledByDefault = true;

    private final WallpaperReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * True only while a wallpaper set from this screen is awaiting the system change broadcast;
     * WallpaperReceiver reads it to decide whether to show the success toast.
     */
    private boolean wallpaperPending = false;

    /**
     * This is only a starting value; onCreate and onRestoreInstanceState overwrite it from the
     * saved "CaptionState" when one exists.
     */
    private boolean captionsVisible = captionsEnabledByDefault;
    private AsyncBitmapLoader bitmapLoader = null;
    
    /**
     * Exports the image at the requested index from the assets to the public pictures folder.
     * @param index The index of the image within the Assets for the component.
     * @param forWallpaper Whether this operation relates to setting the image as wallpaper or not. Used to determine the target file name.
     * @return The Uri of the exported file or null if there is no image for the index
     * @see #getPhotoPath(int)
     */
    private Uri exportImageUri(int index, boolean forWallpaper) {
        // An empty path means the index has no image, and the method then returns null without
        // touching storage.
        String path = getPhotoPath(index);
        
        // Create an empty starting value in case anything fails
        Uri resultUri = null;
        File testFile = null;
        
        if(path != "") {
            resultUri = Uri.parse(path);
            if(resultUri != null) {
                String fileName = resultUri.getLastPathSegment();
                // The extension runs from the last dot, so "a.b.png" gives ".png".
                String ext = fileName.substring(fileName.lastIndexOf("."));
                // fallback default values.
                String newFileName = "image";
                String newExt = ".jpg";
                
                // Wallpaper exports are always named "wallpaper" plus the source extension, and
                // uniqueFileUri numbers repeats, e.g. "wallpaper.png", then "wallpaper1.png".
                if(forWallpaper) {
                    newFileName = "wallpaper";
                    if(fileName != null && !"".equals(fileName)) {
                        ext = fileName.substring(fileName.lastIndexOf("."));
                    } else {
                        ext = newExt;
                    }
                } else {
                	if(fileName != null && !"".equals(fileName)) {
                		newFileName = fileName;
                	} else {
                		ext= newExt;
                	}
                }
                // Test existence of the output directory here.
                File outputDir = null;

                // Both branches point at the same "Word Wallpapers" folder under Pictures; older
                // releases lack getExternalStoragePublicDirectory, so the path is built by hand
                // there.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDir= new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Word Wallpapers");
                } else {
                    outputDir= new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Word Wallpapers");
                }
                
                if(!outputDir.exists()) {
                    outputDir.mkdirs(); // recursively create the target
                }
                String outFilePath = outputDir.getAbsolutePath();
                if(outFilePath != null) {
                    outFilePath = uniqueFileUri(outFilePath, newFileName, ext);
                }
                // Create a File reference
                if(outFilePath != null) {
                    resultUri = Uri.parse(outFilePath);
                    if(resultUri != null) {
                        testFile = new File(resultUri.getPath());
                    }
                } else {
                    resultUri = null;
                }
                // Copy the asset to the new file and let the media scanner pick it up
                if(testFile != null) {
                    try {
                        // openFd throws for assets stored compressed in the package. The
                        // IOException is logged and told to the user, and the URI of the uncopied
                        // file is still returned.
                        copyAsset(getResources().getAssets().openFd(path), testFile);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(resultUri); // target
                        // The scan lets MediaStore index the new file; setWallpaper then looks the
                        // file up there by its path.
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return resultUri;
    }

    /**
     * Copy the specified AssetObject to the specified testFile. 
     * @param afd The AssetFileDescriptor
     * @param testFile The testFile position to export to.
     * @throws IOException if there is a problem copying the Asset or closing the resource container used.
     */
    private static void copyAsset(final AssetFileDescriptor afd, final File testFile) throws IOException {
        // Copies in 8 KB chunks and closes both streams in finally; any IOException is logged and
        // then rethrown to the caller.
        InputStream instream= null;
        OutputStream outstream= null;
        try {
            byte[] buffer = new byte[8192];
            instream = new BufferedInputStream(afd.createInputStream());
            outstream = new BufferedOutputStream(new FileOutputStream(testFile));
            int len;
            while ((len = instream.read(buffer)) != -1){
                outstream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(instream != null) {
                    instream.close();
                }
                if(outstream != null) {
                    outstream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds a chooser intent to share the photo at the given index.
     */
    private Intent createShareIntent(int selectedIndex) {
        // Returns null when sharing is off or the index has no image, so callers must check before
        // startActivity.
        Intent shareIntent = null;
        if(shareEnabled) {
            Intent sendIntent = null;
            if(shareEnabled) {
                // Simply send the file URI to anything that is listening
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");
                
                // The asset is shared through the app's FileAssetProvider
                String imagePath = getPhotoPath(selectedIndex);
                if(imagePath != "") {
                    // The stream is served through the app's own content provider authority, with
                    // the asset path appended. The MIME type is fixed to image/jpeg whatever the
                    // file extension is.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev771023.app935509.provider.FileAssetProvider/"+imagePath));
                } else {
                    sendIntent = null;
                }
            }
            if(sendIntent != null)
                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
        }
        return shareIntent;
    }

   private String getPhotoPath(int selectedIndex) {
        String assetPath = "";
        // This prefix must stay identical to the one in PhotoPagerAdapter.getItem, or shared and
        // exported files will differ from the displayed ones.
        final String ASSET_PREFIX = "Gallery195278" + "/gallery_935509_" + "771023" + "_" + "195278" + "/";

        Resources res = getResources();
        String[] assetPaths = res.getStringArray(R.array.Gallery195278_photo_files);
        // Negative or out-of-range indexes yield "", which every caller treats as "no image".
        if(selectedIndex >= 0 && selectedIndex < assetPaths.length && !"".equals(assetPaths[selectedIndex])) {
            assetPath = ASSET_PREFIX + assetPaths[selectedIndex];
        }
        return assetPath;
    }

    /**
     * Sets the currently selected wallpaper for the screen and notifies the user. If the image 
     * cannot be opened the user is notified of the error through a <code>Toast</code>.
     * @param selectedIndex The currently selected wallpaper position.
     * @see android.widget.Toast
     */
    private void setWallpaper(int selectedIndex) {
        // There are two routes. Before Gingerbread, unless IntentHelper prefers the chooser, the
        // asset is streamed straight into WallpaperManager. Otherwise the image is exported and
        // offered through an ACTION_ATTACH_DATA chooser.
        if(wallpaperEnabled) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !IntentHelper.isAttachDataSupported()) {
                String assetPath = getPhotoPath(selectedIndex);
                if(assetPath != "") {
                    try {
                        // The flag is raised before setStream so the wallpaper-changed broadcast
                        // produces the success toast. It is lowered again if opening the asset
                        // fails.
                        wallpaperPending = true;
                        InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(wallpaperStream);
                        } finally {
                            wallpaperStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e1) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if(wallpaperEnabled) {
                String assetPath = getPhotoPath(selectedIndex);
                if(assetPath != "") {
                
                    // wallpaperEnabled is always true inside this branch, so the export is always
                    // named "wallpaper".
                    Uri fileUri= exportImageUri(selectedIndex, wallpaperEnabled);
                    File targetFile= new File(fileUri.getPath());
                    // Build target
                    Uri effectiveUri = null;
                    
                    String path = targetFile.getAbsolutePath();
                    // Reuses an existing MediaStore row for this exact file path. If there is none
                    // but the file exists, a new row is inserted pointing at it.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[] {path}, null);
                    // File has already been scanned in, so try and find it
                    if (cursor != null && cursor.moveToFirst()) {
                        // Builds a content URI such as .../images/media/42 from the row id.
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        effectiveUri =  Uri.withAppendedPath(baseUri, "" + id);
                    } else if(targetFile.exists()) {
                        // creates entry, and returns the uri
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, path);
                        effectiveUri= getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if(cursor != null) {
                        cursor.close();
                    }
                    
                    if(effectiveUri != null) {
                        getActivityTitleForAnalytics();
                        try {
                            // If we have an exported image, launch a chooser
                            Intent wallpaperAttachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            wallpaperAttachIntent.setDataAndType(effectiveUri, "image/*");
                            wallpaperAttachIntent.putExtra("mimeType", "image/*");
                            
                            // The grant flags let the chosen app open the MediaStore content URI.
                            wallpaperAttachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            wallpaperAttachIntent= Intent.createChooser(wallpaperAttachIntent, getString(R.string.set_as_chooser_title));                        
                            wallpaperAttachIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            startActivity(wallpaperAttachIntent);
                        } catch (ActivityNotFoundException e1) {
                            // No activity takes the image, so fall back
                            if(IntentHelper.handlesMissingActivity()) {
                                IntentHelper.handleMissingActivity(this);
                            } else {
                                
                                try {
                                    if(assetPath != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(wallpaperStream);
                                            } finally {
                                                wallpaperStream.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e2) {
                                            wallpaperPending = false;
                                            Toast.makeText(Gallery195278_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch(NullPointerException e3) {
                                    // ignored
                                }
                            }
                        }
                    }
                
                }
            }
        }
    }

    // Page change callbacks.
    @Override
    public final void onPageSelected(int position) {
        this.photoPager.e = null;
        updateFragment(position, this.captionsVisible, false);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both this page and the next are updated because both can be on screen mid-swipe.
        // position+1 past the last page is rejected by the bounds check in updateFragment.
        updateFragment(position, this.captionsVisible, false);
        updateFragment(position+1, this.captionsVisible, false);
    }

    /**
     * Convenience function to toggle Captions in the current Fragment.
     * @param position The page that should have handle the toggle. 
     * Fragments off-screen will sync on the current page being displayed
     * through <code>updateFragment</code>.
     * @param visible the new state of the caption visibility flag.
     * @param animate whether the view should be animated.
     */
    private void updateFragment(final int position, final boolean visible, final boolean animate) {
        // instantiateItem returns the fragment already held for the position or creates it, so
        // off-screen pages are built on demand here.
        if(position >= 0 && position < this.adapter.getCount()) {
            PhotoViewerFragment targetFragment = (PhotoViewerFragment) adapter.instantiateItem(this.photoPager, position);
            // This will be null if the Fragment has not been prepared yet
            if(targetFragment != null) {
            	targetFragment.setCaptionVisibility(visible, animate);
            }
        }
    }

    // End of page change callbacks
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Asks for write access to external storage when it is missing and
     * otherwise sets the current photo as wallpaper.
     */
    private void requestStoragePermission() {

        // Request code 2 must match the literal at the direct request below and the case in
        // onRequestPermissionsResult.
        permissionRequestCode = 2;
        boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        // If permission is already granted, the wallpaper is set immediately. Otherwise the flow
        // resumes in onRequestPermissionsResult once the user answers.
        if (hasPermission) {
            setWallpaper(photoPager.getCurrentItem());
        } else {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Show an explanation to the user; the permission is requested
                // again once the user confirms.

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the positive button triggers the request; the negative button just
                        // dismisses the dialog.
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery195278_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                        }
                    }
                };
                String message = getString(R.string.file_save_permission_request);

                    AlertDialog alert = new AlertDialog.Builder(this)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, listener)
                            .setNegativeButton(android.R.string.cancel, listener)
                            .create();
                    alert.show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        }
    }

    /**
     * Builds a file URI in the target directory whose file does not exist yet,
     * appending a counter to the file name where needed.
     * @param targetDir the directory of the file
     * @param fileName the base name of the file
     * @param extension the extension of the file
     * @return the file URI
     */
    private static String uniqueFileUri(String targetDir, String fileName, String extension) {
        // Tries "name+ext", then "name1+ext", "name2+ext" and so on until no file exists, e.g.
        // "image", ".jpg" gives image.jpg, then image1.jpg.
        String outNewName = fileName + extension;
        File targetFile= new File(targetDir, outNewName);
        int offset= 0;
        while(targetFile.exists()) {
            outNewName = fileName + ++offset + extension;
            targetFile= new File(targetDir, outNewName);
        }
         
        return "file://" + targetDir + File.separator + outNewName;
    }
    
    @Override // com.mivorio.dev771023.app935509.MivorioActivity
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override // com.mivorio.dev771023.app935509.MivorioActivity
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery195278_activity_title);
    }

    @Override // com.mivorio.dev771023.app935509.MivorioActivity
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override // com.mivorio.dev771023.app935509.MivorioActivity
    protected int getDetailOverridesResId() {
        // Unpinned detail styles are swapped for their pinned counterparts; any other style id
        // passes through unchanged.
        int resId = super.getDetailOverridesResId();
        // Photo details always use a pinned toolbar
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return resId == R.style.DetailOverrides_UnpinnedNoImage
                ? R.style.DetailOverrides_PinnedNoImage : resId;
    }

    @Override // com.mivorio.dev771023.app935509.MivorioActivity
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override // com.mivorio.dev771023.app935509.MivorioActivity
    protected boolean isDetailActivity() {
        return true;
    }

    @Override // com.mivorio.dev771023.app935509.MivorioActivity
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override // com.mivorio.dev771023.app935509.MivorioActivity
    public String [] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override // com.mivorio.dev771023.app935509.MivorioActivity
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Custom adapter to instantiate and populate <code>PhotoViewerFragment</code>s.
     * Created fragments are tracked in a <code>WeakReference</code> map.
     * @see PhotoViewerFragment
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. Weak references keep the map from holding destroyed fragments
         * alive, and the caption toggle walks this map.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache= new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        /* (non-Javadoc)
         * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
         */
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // destroyItem only clears the reference; the position key stays in the map with an
            // empty reference.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> value =  fragmentCache.get(position);
            if(value != null) {
                value.clear();
            }
        }
        /* (non-Javadoc)
         * @see android.support.v4.view.PagerAdapter#getCount()
         */
        @Override
        public final int getCount() {
            Resources res = getResources();
            String[] photoFiles = res.getStringArray(R.array.Gallery195278_photo_files);
            // The page count comes from the files array alone, so the titles and captions arrays
            // must be at least as long; getItem indexes all three with the same index.
            return photoFiles.length;
        }
        /* (non-Javadoc)
         * @see android.support.v4.app.FragmentStatePagerAdapter#getItem(int)
         */
        @Override
        public final Fragment getItem(int index) {
            Resources res = getResources();
            Fragment fragment= null;
            
            if(res != null) {
                String[] photoTitles = res.getStringArray(R.array.Gallery195278_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery195278_photo_captions);
                String[] photoImages = res.getStringArray(R.array.Gallery195278_photo_files);
                
                if( photoTitles != null
                &&  photoCaptions != null
                &&  photoImages != null) 
                {
                    final String ASSET_PREFIX = "Gallery195278" + "/gallery_935509_" + "771023" + "_" + "195278" + "/";
                    // Each new page takes the current caption state, so pages created after a
                    // toggle already match it.
                    fragment= PhotoViewerFragment.newInstance(ASSET_PREFIX+photoImages[index], photoTitles[index], photoCaptions[index], captionsVisible, bitmapLoader);
                }
            }
            return fragment;
        }
        /*
         * (non-Javadoc)
         * @see android.support.v4.app.FragmentStatePagerAdapter#instantiateItem(android.view.ViewGroup, int)
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The parent may return an already existing fragment; the cache entry is replaced each
            // time with whatever was returned.
            Object fragment= super.instantiateItem(container, position);
            if(fragment != null) {
                WeakReference<Fragment> value = fragmentCache.get(position);
                if(value != null) {
                    value.clear();
                }
                // The cast requires every page fragment to be a PhotoViewerFragment.
                fragmentCache.put(position, new WeakReference<Fragment>((PhotoViewerFragment) fragment));
            }
            return fragment;
        }        
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            // "CaptionState" is read back in onCreate and onRestoreInstanceState, both defaulting
            // to true when the key is missing.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }
    /* (non-Javadoc)
     * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if( savedInstanceState != null ) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Shows a toast once a wallpaper set from this screen has been applied.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // ACTION_WALLPAPER_CHANGED also fires for wallpapers set elsewhere; the pending flag
            // restricts the toast to changes started here, and it shows once.
            if(wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem aItem) {
        boolean result= false;
        int selPos= this.photoPager.getCurrentItem();
        if(selPos != -1) {
            result= true;
            // Group ids match onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2 is
            // consumed with no action.
            switch(aItem.getGroupId()) {
            case 3:
                if(shareEnabled) {
                    Intent sendIntent = createShareIntent(selPos);
                    if(sendIntent != null) {
                        startActivity(sendIntent);
                    }
                }
                break;
            case 2:
                break;
                
                case 1: 
                    if(wallpaperEnabled) {
                        requestStoragePermission();
                    }
                    break;
                default:
                    result= super.onContextItemSelected(aItem);
            }
        } else {
            result= super.onContextItemSelected(aItem);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.setToolbarTitle(R.string.Gallery195278_activity_title);
        // Restore the caption state
        this.captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabledByDefault;
        // Use a reference loader to load held images.
        this.bitmapLoader= AsyncBitmapLoader.create(this);

        // Register listener for Wallpaper Intent Changes
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or the
        // receiver leaks or unregistering throws.
        registerReceiver(wallpaperReceiver, filter);

        adapter= new PhotoPagerAdapter(getSupportFragmentManager());

        this.photoPager= (PhotoViewPager) findViewById(R.id.pager);
        // Convert the 16dp page margin to pixels for the current display density
        this.photoPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        this.photoPager.setAdapter(adapter);
        
        this.photoPager.setOnPageChangeListener(this);
        
        // "index_position" selects the first page shown; a missing extra (-1) leaves the pager on
        // page 0.
        if(useIntentIndex) {
            int startIndex= -1;
            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                startIndex= extras.getInt("index_position", -1);
            }
            if(startIndex != -1) {
                this.photoPager.setCurrentItem(startIndex, false);
            }
        }

        findViewById(R.id.contentAdLayout);
        AdManager.refresh();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        AdManager.refresh();
    }

    @Override
    public void onCreateContextMenu(android.view.ContextMenu menu, android.view.View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if(wallpaperEnabled) {
            // These group ids are the ones switched on in onContextItemSelected, so the two
            // methods must agree.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if(shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if(menu != null) {
            // The captions item is removed only when captions are off by default.
            if(!captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }
            if(!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if(shareEnabled) {
            // Share is added in code with id R.id.share, which onOptionsItemSelected handles.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if(shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result= true;
        switch(item.getItemId()) {
            case R.id.captions:
                // The current page animates. Other cached pages change without animation, and
                // uncached pages pick up the state when getItem or the scroll callbacks build
                // them.
                this.captionsVisible = !this.captionsVisible;
                final int currPos= photoPager.getCurrentItem();
                updateFragment(currPos, this.captionsVisible, true);
                // Update all other pages here.
                for(int i= 0; i < this.adapter.getCount(); i++) {
                    WeakReference<Fragment> reference = this.adapter.fragmentCache.get(i);
                    PhotoViewerFragment fragment = reference != null ? (PhotoViewerFragment) reference.get() : null;
                    if(i != currPos && fragment != null) {
                        fragment.setCaptionVisibility(this.captionsVisible, false); // update selected fragment with current visibility state
                    }
                }
                break;
            case R.id.share: {
                final int selPos = this.photoPager.getCurrentItem();
                Intent sendIntent = createShareIntent(selPos);
                startActivity(sendIntent);
            }
                break;
            case R.id.set_as_wallpaper:
                // No wallpaperEnabled check is needed here because onCreateOptionsMenu removes
                // this item when wallpaper is disabled.
                requestStoragePermission();
                break;
            default:
                result= super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Uses the page current when the answer arrives, which may differ from the
                    // page shown when permission was requested.
                    setWallpaper(this.photoPager.getCurrentItem());
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
}
