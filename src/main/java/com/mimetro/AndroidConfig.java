/*
 * Collects settings through chained calls: each setter or adder writes a public field and returns
 * the same instance, so calls like create().setSize(640, 480).addDefaultFuncs() build one object.
 * Nested enums list pixel formats, processing functions and handling modes.
 */
package com.mimetro;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

public class AndroidConfig {
  public List<Func> funcs = new ArrayList<>();

  public int width;
  public int height;

  public int previewWidth;
  public int previewHeight;

  /**
   * Stays null until setImageFormat is called.
   */
  public ImageFormat imageFormat;

  /**
   * Only setNormalMode changes this; no method sets it back to Camera.
   */
  public HandleMode handleMode = HandleMode.Camera;

  public static AndroidConfig create() {
    return new AndroidConfig();
  }

  public AndroidConfig addFunc(Func func) {
    // Duplicates are kept, so calling addDefaultFuncs twice lists Detect and Landmark twice each.
    funcs.add(func);
    return this;
  }

  public AndroidConfig setPreviewSize(int w, int h) {
    previewWidth = w;
    previewHeight = h;
    return this;
  }

  public AndroidConfig setSize(int w, int h) {
    width = w;
    height = h;
    return this;
  }

  public AndroidConfig setNormalMode() {
    handleMode = HandleMode.Normal;
    return this;
  }

  public AndroidConfig setImageFormat(ImageFormat format) {
    imageFormat = format;
    return this;
  }

  public AndroidConfig addDefaultFuncs() {
    addFunc(Func.Detect);
    addFunc(Func.Landmark);
    return this;
  }

  @Keep
  public enum ImageFormat {
    YUV_NV21,
    RGB,
    RGBA,
    GRAY,
  }

  @Keep
  public enum Func {
    Detect,
    Landmark,
    Attribution,
    BlazeFace,
    FaceMesh,
  }

  @Keep
  public enum HandleMode {
    Normal,
    Camera,
  }
}
