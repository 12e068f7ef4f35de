package com.eltalin.current.metadata;

/**
 * Byte counts are long, so sizes beyond Integer.MAX_VALUE (about 2.1 GB) fit without overflow.
 */
public interface ProgressListener {
    /**
     * 上传或下载中实时更新进度
     * @param bytesUpLoaded          已连接的字节数
     * @param contentLength      该文件总的字节数
     * @param done               是否传输完成，完成:true;未完成:false;
     */

    void onProgress(long bytesUpLoaded,long contentLength,boolean done);
}
