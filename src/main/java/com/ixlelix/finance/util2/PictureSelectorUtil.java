package com.ixlelix.finance.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片和视频选择工具类.
 */
public class PictureSelectorUtil {

  /**
   * 选择图片和视频的Request code
   */
  public static final int REQUEST_CODE = 188;

  static {
    // The picker (pictureselector 2.7) refuses to open without an image loader: Glide loads its pictures.
    PictureSelectionConfig.imageEngine = new GlideEngine();
  }

  private static class GlideEngine implements ImageEngine {
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
      Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
      Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
      Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
      Glide.with(context).load(url).into(imageView);
    }
  }

  /**
   * 打开图片和视频选择界面
   *
   * @param context     上下文
   * @param maxSelected 最多选择个数
   */
  public static void openAllMediaPicker(Context context, int maxSelected) {
    // context must be an Activity, or the cast throws ClassCastException. The result comes back
    // through onActivityResult with REQUEST_CODE 188, which all three pickers share.
    PictureSelector.create((Activity) context)
      .openGallery(PictureMimeType.ofAll())
      .maxSelectNum(maxSelected)
      .imageSpanCount(3)// 显示的列数
      .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
      .previewImage(true)// 是否可预览图片
      .previewVideo(true)// 是否可预览视频
      .isCamera(true)// 是否显示拍照按钮
      .enableCrop(false)// 是否裁剪
      .compress(true)// 是否压缩
      .isGif(false)// 是否显示gif图片
      .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
      .circleDimmedLayer(false)// 是否圆形裁剪
      .showCropFrame(false)// 是否显示裁剪矩形边框
      .showCropGrid(false)// 是否显示裁剪矩形网格
      .openClickSound(false)// 是否开启点击声音
      .previewEggs(true)// 预览图片时是否增强左右滑动图片体验
      .forResult(REQUEST_CODE);
  }


  /**
   * 打开图片选择界面
   *
   * @param context     上下文
   * @param maxSelected 最多选择图片个数
   */
  public static void  openImagePicker(Context context, int maxSelected){
    // Same settings as openAllMediaPicker, but shows images only and has no video preview.
    PictureSelector.create((Activity) context)
      .openGallery(PictureMimeType.ofImage())
      .maxSelectNum(maxSelected)
      .imageSpanCount(3)// 显示的列数
      .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
      .previewImage(true)// 是否可预览图片
      .isCamera(true)// 是否显示拍照按钮
      .enableCrop(false)// 是否裁剪
      .compress(true)// 是否压缩
      .isGif(false)// 是否显示gif图片
      .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
      .circleDimmedLayer(false)// 是否圆形裁剪
      .showCropFrame(false)// 是否显示裁剪矩形边框
      .showCropGrid(false)// 是否显示裁剪矩形网格
      .openClickSound(false)// 是否开启点击声音
      .previewEggs(true)// 预览图片时是否增强左右滑动图片体验
      .forResult(REQUEST_CODE);
  }

  /**
   * 打开单张图片裁剪
   *
   * @param context     上下文
   */
  public static void  openAvatarCropper(Context context){
    // Picks exactly one image with the camera hidden, and crops it to a fixed 1:1 square with the
    // crop frame shown.
    PictureSelector.create((Activity) context)
      .openGallery(PictureMimeType.ofImage())
      .maxSelectNum(1)
      .imageSpanCount(3)// 显示的列数
      .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
      .previewImage(true)// 是否可预览图片
      .isCamera(false)// 是否显示拍照按钮
      .enableCrop(true)// 是否裁剪
      .compress(true)// 是否压缩
      .withAspectRatio(1, 1)// 裁剪比例
      .isGif(false)// 是否显示gif图片
      .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
      .circleDimmedLayer(false)// 是否圆形裁剪
      .showCropFrame(true)// 是否显示裁剪矩形边框
      .showCropGrid(false)// 是否显示裁剪矩形网格
      .openClickSound(false)// 是否开启点击声音
      .previewEggs(true)// 预览图片时是否增强左右滑动图片体验
      .forResult(REQUEST_CODE);
  }

  /**
   * 返回选择的图片路径列表
   *
   * @param data 选择结果
   * @return 路径列表
   */
  public static ArrayList<String> getSelectedPaths(Intent data){
    ArrayList<String> paths = new ArrayList<>();

    // Paths are returned in the order of the result list.
    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
    for (LocalMedia media : medias) {
      // Always the original path, even though every picker here turns compression on.
      paths.add(media.getPath());
    }
    return paths;
  }

  /**
   * 返回选择的图片路径列表，优先压缩地址
   *
   * @param data 选择结果
   * @return 路径列表
   */
  public static ArrayList<String> getSelectedPathsPreferCompressed(Intent data){
    ArrayList<String> paths = new ArrayList<>();

    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
    for (LocalMedia media : medias) {
      // Uses the compressed path only when the media is marked as compressed.
      if (media.isCompressed()){
        paths.add(media.getCompressPath());
      } else {
        paths.add(media.getPath());
      }
    }
    return paths;
  }

}
