package com.weldano.sunmobile.utils.luban;

import java.io.File;
import java.util.List;

/**
 * 多图压缩回调，都在主线程调用。
 */
public interface OnMultiCompressListener {

    /** 开始压缩 */
    void onStart();

    /** 全部压缩完成，顺序与传入的文件相同 */
    void onSuccess(List<File> fileList);

    /** 任一图片压缩失败 */
    void onError(Throwable e);
}
