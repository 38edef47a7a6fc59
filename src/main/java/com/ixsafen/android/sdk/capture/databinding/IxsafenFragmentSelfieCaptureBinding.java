/*
 * Binds the views of the selfie capture fragment layout to typed fields, so callers reach them
 * without repeated ID lookups. A caller either calls inflate, which inflates the layout and then
 * delegates to bind, or passes an existing root straight to bind. bind searches the root's
 * hierarchy for each view by ID. It throws a NullPointerException naming the first required view
 * it cannot find; otherwise it builds one instance whose fields are all final. The root layout
 * itself also serves as the content field, and the video recording indicator is an included layout
 * exposed through its own binding class.
 */
package com.ixsafen.android.sdk.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.detector.rectangle.RectDetectorFrame;
import com.ixsafen.android.sdk.capture.ui.ZoomImageView;
import com.ixsafen.android.sdk.capture.ui.camera.ConfirmationStepButtons;
import com.ixsafen.android.sdk.capture.ui.camera.OverlayTextView;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessOverlayView;
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSourcePreview;
import com.ixsafen.android.sdk.capture.ui.widget.WatermarkView;
import com.ixsafen.android.sdk.capture.validation.IxsafenCaptureValidationBubble;

public final class IxsafenFragmentSelfieCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @Nullable
  public final CameraSourcePreview cameraViewCamera1;

  @Nullable
  public final PreviewView cameraViewCameraX;

  @Nullable
  public final ConfirmationStepButtons confirmationButtons;

  @Nullable
  public final ZoomImageView confirmationImage;

  /**
   * Refers to the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView flipArrow;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ShapeableImageView frenchDLOverlay;

  @NonNull
  public final ShapeableImageView germanDLOverlay;

  @NonNull
  public final ShapeableImageView italianIDOverlay;

  @Nullable
  public final IxsafenCaptureValidationBubble liveValidationBubble;

  @Nullable
  public final LivenessOverlayView livenessOverlayView;

  @NonNull
  public final RectDetectorFrame ixsafenAccessibleRectDetectorFrame;

  @NonNull
  public final OverlayTextView overlayTextContainer;

  @NonNull
  public final ShapeableImageView passportOverlay;

  @Nullable
  public final IxsafenCaptureValidationBubble postCaptureValidationBubble;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the nested binding for the included indicator layout rather than a View; its root is the
   * view found under R.id.videoRecordingContainer.
   */
  @NonNull
  public final IxsafenViewVideoRecordingIndicatorBinding videoRecordingContainer;

  @NonNull
  public final WatermarkView watermark;

  @NonNull
  public final FrameLayout watermarkLayout;

  private IxsafenFragmentSelfieCaptureBinding(@NonNull RelativeLayout rootView,
      @Nullable CameraSourcePreview cameraViewCamera1, @Nullable PreviewView cameraViewCameraX,
      @Nullable ConfirmationStepButtons confirmationButtons,
      @Nullable ZoomImageView confirmationImage, @NonNull RelativeLayout content,
      @NonNull FrameLayout contentLayout, @NonNull ImageView flipArrow,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull ShapeableImageView frenchDLOverlay, @NonNull ShapeableImageView germanDLOverlay,
      @NonNull ShapeableImageView italianIDOverlay,
      @Nullable IxsafenCaptureValidationBubble liveValidationBubble,
      @Nullable LivenessOverlayView livenessOverlayView,
      @NonNull RectDetectorFrame ixsafenAccessibleRectDetectorFrame,
      @NonNull OverlayTextView overlayTextContainer, @NonNull ShapeableImageView passportOverlay,
      @Nullable IxsafenCaptureValidationBubble postCaptureValidationBubble,
      @NonNull Toolbar toolbar,
      @NonNull IxsafenViewVideoRecordingIndicatorBinding videoRecordingContainer,
      @NonNull WatermarkView watermark, @NonNull FrameLayout watermarkLayout) {
    this.rootView = rootView;
    this.cameraViewCamera1 = cameraViewCamera1;
    this.cameraViewCameraX = cameraViewCameraX;
    this.confirmationButtons = confirmationButtons;
    this.confirmationImage = confirmationImage;
    this.content = content;
    this.contentLayout = contentLayout;
    this.flipArrow = flipArrow;
    this.fragmentContainer = fragmentContainer;
    this.frenchDLOverlay = frenchDLOverlay;
    this.germanDLOverlay = germanDLOverlay;
    this.italianIDOverlay = italianIDOverlay;
    this.liveValidationBubble = liveValidationBubble;
    this.livenessOverlayView = livenessOverlayView;
    this.ixsafenAccessibleRectDetectorFrame = ixsafenAccessibleRectDetectorFrame;
    this.overlayTextContainer = overlayTextContainer;
    this.passportOverlay = passportOverlay;
    this.postCaptureValidationBubble = postCaptureValidationBubble;
    this.toolbar = toolbar;
    this.videoRecordingContainer = videoRecordingContainer;
    this.watermark = watermark;
    this.watermarkLayout = watermarkLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the ViewBinding return type to RelativeLayout, which bind has already cast the root
    // to.
    return rootView;
  }

  @NonNull
  public static IxsafenFragmentSelfieCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached anywhere and receives no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxsafenFragmentSelfieCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the inflater returns the layout's own root
    // rather than the parent. The parent is used only to generate layout params for that root.
    View root = inflater.inflate(R.layout.ixsafen_fragment_selfie_capture, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps the bound root the layout root. A null parent with
      // attachToParent true throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxsafenFragmentSelfieCaptureBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported after the block.
    int id;
    // A failed lookup of a required view breaks out to the throw below with id still holding the
    // ID that was not found, so the message names the first missing view in lookup order; the
    // nullable views, which some layout variants lack, stay null.
    missingId: {
      // The two camera previews are not checked, so neither, one or both may be present depending
      // on the layout variant.
      id = R.id.cameraViewCamera1;
      CameraSourcePreview cameraViewCamera1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cameraViewCameraX;
      PreviewView cameraViewCameraX = ViewBindings.findChildViewById(rootView, id);

      id = R.id.confirmationButtons;
      ConfirmationStepButtons confirmationButtons = ViewBindings.findChildViewById(rootView, id);

      id = R.id.confirmationImage;
      ZoomImageView confirmationImage = ViewBindings.findChildViewById(rootView, id);

      // No ID lookup is needed because the root is the content layout. A root that is not a
      // RelativeLayout throws ClassCastException here, before any missing-view check can run.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        // For example, if flipArrow is found but contentLayout is absent, id still equals
        // R.id.contentLayout at this break. The thrown message therefore names contentLayout.
        break missingId;
      }

      id = R.id.flipArrow;
      ImageView flipArrow = ViewBindings.findChildViewById(rootView, id);
      if (flipArrow == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.frenchDLOverlay;
      ShapeableImageView frenchDLOverlay = ViewBindings.findChildViewById(rootView, id);
      if (frenchDLOverlay == null) {
        break missingId;
      }

      id = R.id.germanDLOverlay;
      ShapeableImageView germanDLOverlay = ViewBindings.findChildViewById(rootView, id);
      if (germanDLOverlay == null) {
        break missingId;
      }

      id = R.id.italianIDOverlay;
      ShapeableImageView italianIDOverlay = ViewBindings.findChildViewById(rootView, id);
      if (italianIDOverlay == null) {
        break missingId;
      }

      id = R.id.liveValidationBubble;
      IxsafenCaptureValidationBubble liveValidationBubble = ViewBindings.findChildViewById(rootView, id);

      id = R.id.livenessOverlayView;
      LivenessOverlayView livenessOverlayView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ixsafen_accessible_rect_detector_frame;
      RectDetectorFrame ixsafenAccessibleRectDetectorFrame = ViewBindings.findChildViewById(rootView, id);
      if (ixsafenAccessibleRectDetectorFrame == null) {
        break missingId;
      }

      id = R.id.overlayTextContainer;
      OverlayTextView overlayTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayTextContainer == null) {
        break missingId;
      }

      id = R.id.passportOverlay;
      ShapeableImageView passportOverlay = ViewBindings.findChildViewById(rootView, id);
      if (passportOverlay == null) {
        break missingId;
      }

      id = R.id.postCaptureValidationBubble;
      IxsafenCaptureValidationBubble postCaptureValidationBubble = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.videoRecordingContainer;
      // Looked up as a plain View because it is the root of an included layout, whose own binding
      // does the typed work.
      View videoRecordingContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoRecordingContainer == null) {
        break missingId;
      }
      // The nested bind performs its own required-view checks and may throw for views missing
      // inside the included layout, even after this outer check passes.
      IxsafenViewVideoRecordingIndicatorBinding binding_videoRecordingContainer = IxsafenViewVideoRecordingIndicatorBinding.bind(videoRecordingContainer);

      id = R.id.watermark;
      WatermarkView watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      id = R.id.watermarkLayout;
      FrameLayout watermarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (watermarkLayout == null) {
        break missingId;
      }

      // Reached only when every required lookup returned non-null; the optional views are passed
      // as found, possibly null.
      return new IxsafenFragmentSelfieCaptureBinding((RelativeLayout) rootView, cameraViewCamera1,
          cameraViewCameraX, confirmationButtons, confirmationImage, content, contentLayout,
          flipArrow, fragmentContainer, frenchDLOverlay, germanDLOverlay, italianIDOverlay,
          liveValidationBubble, livenessOverlayView, ixsafenAccessibleRectDetectorFrame,
          overlayTextContainer, passportOverlay, postCaptureValidationBubble, toolbar,
          binding_videoRecordingContainer, watermark, watermarkLayout);
    }
    // Converts the numeric ID to its full resource name, in the form package:id/entry, for the
    // message. Resources.getResourceName throws Resources.NotFoundException if the ID itself is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
