/*
 * Full-screen image gallery: the activity reads a list of image Uris and a start index from its
 * intent, pages through them with one ImageFragment per image, and keeps an "n/total" title in
 * step with the visible page. Each fragment loads its image with Glide into a TouchTileImageView
 * and routes that view's callbacks back to the activity. Drag progress fades the activity's
 * backgrounds, and dismiss gestures and back presses run the fragment's exit animation before the
 * activity closes. Save requests from the button or the long-press dialog ask for storage
 * permission before ImageSaver writes the current page.
 */
package com.bytedance.ttgame.module.webview.gallery.widget;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.webview.R;
import com.alvabex.touchtileimageview.FixScrollJumpViewPager;
import com.alvabex.touchtileimageview.TouchTileImageView;
import com.alvabex.touchtileimageview.j;
import com.alvabex.touchtileimageview.l;
import com.alvabex.touchtileimageview.m;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.webview.DEFAULT.BaseActivity;
import gsdk.impl.webview.DEFAULT.ImageFragmentPagerAdapter;
import gsdk.impl.webview.DEFAULT.ImageSaver;
import gsdk.impl.webview.DEFAULT.ImageLongPressDialog;

import java.util.ArrayList;

import timber.log.Timber;

public class GalleryViewPagerActivity extends BaseActivity {

  /**
   * Read by every PatchProxy.proxy call in this class; the nested and anonymous types each declare
   * their own.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Static, so it is shared across instances; onDestroy sets it back to null.
   */
  public static m sharedCallback;

  private View rootView;
  private FixScrollJumpViewPager viewPager;
  private TextView pageTitle;
  private TextView saveImageButton;


  /**
   * Pages of the gallery, from the "data" intent extra; when null the adapter reports zero pages
   * and the title is hidden.
   */
  private ArrayList<Uri> imageUris;
  /**
   * Starting page from the "index" extra, defaulting to 0; it also picks which page is built with
   * the opening animation.
   */
  private int currentIndex;
  /**
   * Set by the adapter's b override to the object it receives; onBackPressed uses it to choose
   * between animating out and closing at once.
   */
  private ImageFragment currentFragment;
  /**
   * Cleared once the fragment for currentIndex is first built, so only that first build gets
   * animateOpen true.
   */
  private boolean pendingOpenAnimation = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // A non-null result means a patch handled the call, so the normal body is skipped; the same
    // pattern opens every method below.
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9cf259751d8e1464a7b06e8b3c05fbc5") != null) {
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gallery);

    rootView = findViewById(R.id.root);

    viewPager = (FixScrollJumpViewPager) findViewById(R.id.view_pager);
    pageTitle = (TextView) findViewById(R.id.page_title);
    saveImageButton = (TextView) findViewById(R.id.save_image);
    saveImageButton.setOnClickListener(view -> onSaveImageClicked(view));
    // The light-status-bar flag exists from API 23 on, so the draw-under-status-bar styling and
    // transparent bar are applied only there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getWindow().getDecorView().setSystemUiVisibility(
          getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    imageUris = getIntent().getParcelableArrayListExtra("data");
    currentIndex = getIntent().getIntExtra("index", 0);
    // The views are bound above, so the backgrounds start fully opaque; drag callbacks from a
    // fragment lower this later.
    setChromeAlpha(255);

    // One image or none needs no counter; with start index 2 of 5 images the title reads "3/5".
    if (imageUris != null && imageUris.size() >= 2) {
      pageTitle.setText(String.format("%d/%d", currentIndex + 1, imageUris.size()));
    } else {
      pageTitle.setVisibility(View.GONE);
    }

    viewPager.setAdapter(new ImageFragmentPagerAdapter(getSupportFragmentManager()) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public Fragment getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "d994d64c1a18d209b8b529d2863414cc");
        if (result != null) {
          return (Fragment) result.result;
        }
        // A later rebuild of the start page, after the pager has dropped it, gets false because
        // the flag is already cleared.
        boolean shouldAnimate = pendingOpenAnimation && currentIndex == i;
        ImageFragment fragment = ImageFragment.newInstance(imageUris.get(i), shouldAnimate);
        if (shouldAnimate) {
          pendingOpenAnimation = false;
        }
        return fragment;
      }

      @Override
      public void b(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "89d3ba698cd381ec4e31f683fda96e3f") != null) {
          return;
        }
        super.b(container, position, object);
        // Records the page object after the base class has handled it, so back presses reach this
        // fragment's exit animation.
        currentFragment = (ImageFragment) object;
      }

      @Override
      public int a() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2377c25c55f2e27d178f5679b5385a12");
        if (result != null) {
          return (Integer) result.result;
        }
        // A null list counts as zero pages, so getItem has no index into the list to be asked for.
        return imageUris != null ? imageUris.size() : 0;
      }
    });

    viewPager.addOnPageChangeListener(new FixScrollJumpViewPager.e() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void a(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "15d6fd082a227151e05e981f4fb82c97") != null) {
          return;
        }
        // The position is zero-based, so position 0 of 4 images shows "1/4"; with a single image
        // the text is set but stays hidden.
        if (imageUris != null) {
          pageTitle.setText(String.format("%d/%d", i + 1, imageUris.size()));
        }
      }

      @Override
      public void a(int i, float v, int i2) {

      }

      @Override
      public void b(int i) {

      }
    });

    // Runs after the adapter is attached, so the start page can be built.
    viewPager.setCurrentItem(currentIndex);
  }

  private void onSaveImageClicked(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "72f976ec81c9d19533be8980fa417921") != null) {
      return;
    }
    saveCurrentImage();
  }

  @Override
  protected void onDestroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "83896e2f55043240855649610d968c9d") != null) {
      return;
    }
    super.onDestroy();
    sharedCallback = null;
  }

  private void exitPage() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "28f27215045cd3b810ee55659bc599c0") != null) {
      return;
    }
    // Calls the base back handling directly; going through this class's onBackPressed override
    // would start the exit animation again.
    super.onBackPressed();
  }

  @Override
  public void onBackPressed() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7fcdcc6b072e94f51f25fa5c3b7b8e60") != null) {
      return;
    }
    // The fragment's exit animation ends by calling exitPage; with no current fragment the
    // activity closes straight away.
    if (currentFragment != null) {
      currentFragment.animateOut();
    } else {
      super.onBackPressed();
    }
  }

  private void setChromeAlpha(int alpha) {
    if (PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, "e01234708b35d96b40efbdb5abd2984f") != null) {
      return;
    }

    // Returns before touching the title or save button too, so those keep their alpha when the
    // root or its background is missing.
    if (rootView == null)
      return;

    Drawable rootBackground = rootView.getBackground();
    if (rootBackground == null)
      return;

    // Drawable alpha runs from 0, transparent, to 255, opaque.
    rootBackground.setAlpha(alpha);

    if (saveImageButton != null && saveImageButton.getBackground() != null) {
      saveImageButton.getBackground().setAlpha(alpha);
    }

    if (pageTitle != null && pageTitle.getBackground() != null) {
      pageTitle.getBackground().setAlpha(alpha);
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "94605354cf29337ec80b8da199c474ea") != null) {
      return;
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // true only when every requested permission is a storage permission
    boolean permissionGranted = true;
    // An empty permissions array never enters the loop and leaves the flag true.
    for (String permission : permissions) {
      if (!permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) &&
          !permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        permissionGranted = false;
        break;
      }
    }
    ICoreInternalService service = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
    // Storage-only results go through the tagged dispatcher with the three file refusal messages
    // unless the SDK config sets is_show_toast to false, a missing key counting as true; any other
    // case, or a missing core service, uses the plain dispatcher with no messages.
    if (permissionGranted && service!=null && service.getSdkConfig().rawConfig.optBoolean("is_show_toast",true)) {
      PermissionMediator.dispatchPermissionResultNew("webview-gallery",this, requestCode, permissions, grantResults,
          getApplicationContext().getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_file_refused_once),
          getApplicationContext().getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_file_refused),
          getApplicationContext().getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_file_refused_permanent));
    } else {
      PermissionMediator.dispatchPermissionResult(this, requestCode, permissions, grantResults,null,null);
    }
  }

  private void saveCurrentImage() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "de6e6806f152d023270c8d98810b80a7") != null) {
      return;
    }
    try {
      // Guards the later get by the pager's current item: with 3 images and current item 3 the
      // check fails and nothing happens.
      if (imageUris != null && viewPager != null &&
          imageUris.size() > viewPager.getCurrentItem()) {
        Timber.tag("gsdk_gallery").d("urllist size " + imageUris.size() + "current item is" + viewPager.getCurrentItem());
        // Asks for write and read storage; the outcome arrives in one of the two
        // onPermissionRequest overloads below, which act the same.
        PermissionMediator.checkPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionMediator.DefaultPermissionRequest() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void onPermissionRequest(boolean hasPermission, String privilege) {
            if (PatchProxy.proxy(new Object[]{new Byte(hasPermission ? (byte) 1 : (byte) 0), privilege}, this, changeQuickRedirect, false, "82e3edc8ad4f7223c107f60c5949aa23") != null) {
              return;
            }
            super.onPermissionRequest(hasPermission, privilege);
            if (hasPermission && imageUris != null) {
              // The current item is read again when the result arrives, so the image saved is the
              // page visible then, which may differ from the one shown when saving was requested.
              ImageSaver.saveImage(GalleryViewPagerActivity.this, imageUris.get(viewPager.getCurrentItem()).toString(), true, null);
            } else {
              // A refusal, or a list that has become null, only shows a short toast.
              Toast.makeText(GalleryViewPagerActivity.this, getString(R.string.gsdk_webview_upload_permission_file), Toast.LENGTH_SHORT).show();
            }
          }

          @Override
          public void onPermissionRequest(boolean hasPermissions, String[] privilege, int[] permissionResults) {
            if (PatchProxy.proxy(new Object[]{new Byte(hasPermissions ? (byte) 1 : (byte) 0), privilege, permissionResults}, this, changeQuickRedirect, false, "3c5dec59186b1f9dc3f51df384afe6ac") != null) {
              return;
            }
            super.onPermissionRequest(hasPermissions, privilege, permissionResults);
            if (hasPermissions && imageUris != null) {
              ImageSaver.saveImage(GalleryViewPagerActivity.this, imageUris.get(viewPager.getCurrentItem()).toString(), true, null);
            } else {
              Toast.makeText(GalleryViewPagerActivity.this, getString(R.string.gsdk_webview_upload_permission_file), Toast.LENGTH_SHORT).show();
            }
          }
        });
      }
    } catch (Exception e) {
      // An exception thrown while starting the check is printed and swallowed rather than passed
      // up to the click handler.
      e.printStackTrace();
    }
  }


  /**
   * One gallery page: it binds a zoomable image view, loads its Uri with Glide, and forwards
   * gestures to the host activity for fading, closing and saving.
   */
  public static class ImageFragment extends Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TouchTileImageView imageView;
    private CircularProgressBar loadingProgress;
    private ProgressBar progressBar;
    private Uri imageUri;

    /**
     * Stores the Uri under "url" and the flag under "mAnimateOpen" in the arguments bundle, where
     * onActivityCreated reads the Uri back.
     */
    private static ImageFragment newInstance(Uri imageUrl, boolean animateOpen) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl, new Byte(animateOpen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "7e8881ae84f192db5653154ceed98c9e");
      if (result != null) {
        return (ImageFragment) result.result;
      }

      ImageFragment f = new ImageFragment();

      Bundle args = new Bundle();
      args.putParcelable("url", imageUrl);
      args.putBoolean("mAnimateOpen", animateOpen);
      f.setArguments(args);

      return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "61e543c5899f343180586fa05805c091");
      if (result != null) {
        return (View) result.result;
      }
      View root = inflater.inflate(R.layout.viewpager_item, container, false);
      return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
      if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "89af09d2945fac013a5aa2c6a54dc39a") != null) {
        return;
      }
      super.onActivityCreated(savedInstanceState);

      // Without an inflated view nothing is bound and the fields stay null; animateOut and the
      // Glide target both check imageView for that.
      if (getView() == null)
        return;

      imageView = (TouchTileImageView) getView().findViewById(R.id.image_view);
      loadingProgress = (CircularProgressBar) getView().findViewById(R.id.loading_progress);
      progressBar = getView().findViewById(R.id.progress_bar);
      // Captured once for the drag callback, which checks it for null before use.
      GalleryViewPagerActivity galleryActivity = (GalleryViewPagerActivity) getActivity();
      imageView.setMultiThreadDecodeEnabled(true);
      imageView.setBounceEdgeEffect(true);
      imageView.setBounceScaleEffect(true);
      imageView.setBounceFlingEffect(true);

      // Bridges the image view's gestures: a(float) maps a 0 to 1 value onto the activity's
      // background alpha, a() and c() run the exit animation, c also returning true, and b() opens
      // the long-press dialog.
      imageView.setCallback(new l() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void a(float v) {
          if (PatchProxy.proxy(new Object[]{new Float(v)}, this, changeQuickRedirect, false, "ff2c43d453aff5f0160a0618ca09857e") != null) {
            return;
          }
          // The cast truncates: v = 0.5 gives 127, v = 1 gives 255.
          int alpha = (int) (v * 255.0f);
          if (galleryActivity != null) {
            galleryActivity.setChromeAlpha(alpha);
          }
        }

        @Override
        public void a() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7a45cc05a54fc5ac8f88f4369e2fb49f") != null) {
            return;
          }
          animateOut();
        }

        @Override
        public void b() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e77f29f9c3ede5e0db10c46b2ba98fea") != null) {
            return;
          }
          saveImage();
        }

        @Override
        public boolean c() {
          PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "10d88a1fe5d4f24dae0e1986f28804c5");
          if (result != null) {
            return (Boolean) result.result;
          }
          animateOut();
          return true;
        }
      });

      Bundle args = getArguments();
      // Without arguments no load starts and imageUri stays null, which also makes saveImage
      // return early.
      if (args == null)
        return;

      imageUri = args.getParcelable("url");
      args.putBoolean("mAnimateOpen", args.getBoolean("mAnimateOpen", false));

      // The listener only hides the spinner on success or failure; returning false leaves Glide to
      // deliver the result to the target below.
      Glide.with(this).load(imageUri).listener(new RequestListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
          PatchProxyResult result = PatchProxy.proxy(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c3fd27c88b6b8a7897efaea35236b3d8");
          if (result != null) {
            return (Boolean) result.result;
          }
          if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
          }
          return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
          PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c1e1b32d74aa34e9822eaa29e5d590df");
          if (result != null) {
            return (Boolean) result.result;
          }
          return onDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
        }

        public boolean onDrawableReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
          PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9352dfc59609b2a1974dc5c86a2f00da");
          if (result != null) {
            return (Boolean) result.result;
          }
          if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
          }
          return false;
        }
      }).apply(RequestOptions.overrideOf(300, 300)).into(new SimpleTarget() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResourceReady(Object resource, Transition transition) {
          if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, "a3e8ef36727af3786292afa8e8cec352") != null) {
            return;
          }
          showDrawable((Drawable) resource, transition);
        }

        public void showDrawable(Drawable resource, Transition<? super Drawable> transition) {
          if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, "279634d6375a06dad525637b62afe129") != null) {
            return;
          }
          // The result can arrive when the view was never bound.
          if (imageView == null)
            return;
          // Uses the drawable's own size: a 600 by 300 image gives a ratio of 2.0.
          imageView.setImageAspectRatio((float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight());
          imageView.addImageDrawable(resource);
          // An animated GIF drawable does not play until started.
          if (resource instanceof GifDrawable) {
            ((GifDrawable) resource).start();
          }

          imageView.setPullDownToDismissStyle(j.TransitionAndScale);

          // Hands the Uri and the view, now showing the drawable, to
          // ImageSaver.showTouchTileImage.
          ImageSaver.showTouchTileImage(getActivity(), imageUri, imageView);
        }
      });
    }

    private void saveImage() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "24e07b588f9172cf6cc559e762be4068") != null) {
        return;
      }
      // Nothing was loaded, so there is nothing to offer in the dialog.
      if (imageUri == null) {
        return;
      }
      try {
        ImageLongPressDialog.show(getActivity(), imageUri.toString(), new ImageLongPressDialog.ImageActionCallback() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void onCancel(String s) {

          }

          @Override
          public void onSave(String s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, "140dc992b4fc589c21438b0b7471bbc4") != null) {
              return;
            }
            // Saving goes through the activity so it uses the same permission flow as the save
            // button and writes the pager's current page.
            GalleryViewPagerActivity activity = (GalleryViewPagerActivity) getActivity();
            if (activity != null)
              activity.saveCurrentImage();
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    public void animateOut() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a7fbf5c68dd85429786707c525708392") != null) {
        return;
      }
      if (imageView == null)
        return;
      // The activity closes only when the disappear animation calls back; with no bound image view
      // nothing happens and the activity stays open.
      imageView.animateDisappear(null, () -> finishHostActivity());
    }

    private void finishHostActivity() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "473120e58aed1564e3c40949f95cc051") != null) {
        return;
      }
      // The type check also covers a detached fragment, whose activity is null.
      if (getActivity() instanceof GalleryViewPagerActivity) {
        ((GalleryViewPagerActivity) getActivity()).exitPage();
        // Zero animations keep a system transition from playing after the fragment's own exit
        // animation.
        getActivity().overridePendingTransition(0, 0);
      }
    }
  }
}
