package com.bytedance.thanos.hunter.constant;

/**
 * 失败类型
 */
public class ErrorCodes {

    /** 检查失败 */
    public static final int ERROR_CHECK_FAILED = 10000;
    /** 下载失败 */
    public static final int ERROR_DOWNLOAD_FAILED = 10001;
    /** 合成失败 */
    public static final int ERROR_PATCH_FAILED = 10002;
    /** 签名不匹配 */
    public static final int ERROR_SIGNATURE_MISMATCH = 10003;
    /** 磁盘空间不足 */
    public static final int ERROR_DISK_SPACE = 10004;
    /** MD5 校验失败 */
    public static final int ERROR_MD5_MISMATCH = 10005;
    /** 版本冲突 */
    public static final int ERROR_VERSION_MISMATCH = 10006;
    /** 安装失败 */
    public static final int ERROR_INSTALL_FAILED = 10007;

    // 热更阶段
    /** 需要重启 */
    public static final int ERROR_RESTART_REQUIRED = 20000;
    /** Dex 加载失败 */
    public static final int ERROR_DEX_LOAD = 20001;
    /** ZIP 解压失败 */
    public static final int ERROR_ZIP = 20002;

    // 进程错误
    /** 进程错误 */
    public static final int ERROR_PROCESS = 30000;

    // 权限错误
    /** 权限未授予 */
    public static final int ERROR_PERMISSION = 40000;
    /** Activity 权限不足 */
    public static final int ERROR_ACTIVITY = 40001;

    // 系统错误
    /** 超时 */
    public static final int ERROR_TIMEOUT = 50000;
    /** 网络错误 */
    public static final int ERROR_NETWORK = 50001;
    /** 存储错误 */
    public static final int ERROR_STORAGE = 50002;
    /** 缓存文件损坏 */
    public static final int ERROR_CACHE = 50003;
    /** 并发锁冲突 */
    public static final int ERROR_LOCK = 50004;
    /** 操作中止 */
    public static final int ERROR_ABORTED = 50005;
    /** 不支持的功能 */
    public static final int ERROR_UNSUPPORTED = 50006;
    /** 未知错误 */
    public static final int ERROR_UNKNOWN = 50007;
}
