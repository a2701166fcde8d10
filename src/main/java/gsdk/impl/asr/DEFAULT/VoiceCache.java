/*
 * Keeps voice files under storePath, where VoiceFileUtils maps each id to a download file and a
 * record file. Lookups prefer the download file. moveVoice copies one id's record file to another
 * id's download file in the background. Construction starts one pass that deletes
 * download-directory entries older than the configured lifetime.
 */
package gsdk.impl.asr.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.asr.api.voice.VoiceMessageConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * voice storage, store voice file, download or record.
 */
public class VoiceCache {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * app internal directory.
     */
    private final String storePath;

    /**
     * Executor 1 from IMainInternalService, or null when that service is absent; in that case
     * scheduleCleanup falls back to a new thread.
     */
    private ExecutorService executor;

    /**
     * Cleanup runs once per construction on executor 1, or on its own thread when no executor is
     * available; nothing repeats it later.
     */
    public VoiceCache(VoiceMessageConfig config) {
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (service != null) {
            executor = service.getExecutor(1);
        }
        storePath = config.getVoiceStorePath();
        scheduleCleanup(config.getExpireTime(), config.getUnit());
    }

    /**
     * check voice file whether exists.
     * @param voiceFileId voice file id.
     * @return exists or not.
     */
    public boolean hasCachedVoice(String voiceFileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{voiceFileId}, this, patchRedirect, false,
                "c8915743df25c43b168358f25e1bbc3d");
        if (result != null) {
            return (Boolean) result.result;
        }
        File downloadFile = VoiceFileUtils.getDownloadFile(storePath, voiceFileId);
        // A directory at the download path does not count. The record file is checked only when no
        // download file exists.
        boolean isExist = downloadFile.exists() && downloadFile.isFile();
        if(isExist){
            return true;
        }
        File recordFile = VoiceFileUtils.getRecordFile(storePath, voiceFileId);
        return recordFile.exists() && recordFile.isFile();
    }

    /**
     * get voice file.
     *
     * @param voiceFileId voice id.
     * @return voice file.
     */
    public File getVoiceFile(String voiceFileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{voiceFileId}, this, patchRedirect, false,
                "f3cc411f3fbf66be03c6dc2450617175");
        if (result != null) {
            return (File) result.result;
        }
        File downloadFile = VoiceFileUtils.getDownloadFile(storePath, voiceFileId);
        if(downloadFile.exists() && downloadFile.isFile()){
            return downloadFile;
        }
        // Falls back to the record path without checking it, so the returned file may not exist;
        // hasCachedVoice tells whether either file is present.
        return VoiceFileUtils.getRecordFile(storePath, voiceFileId);
    }

    /**
     * 在后台将录制文件拷贝到下载目录
     * @param fromVoiceFileId 录制的文件名
     * @param toVoiceFileId 下载的文件名
     */
    public void moveVoice(final String fromVoiceFileId, final String toVoiceFileId) {
        if (PatchProxy.proxy(new Object[]{fromVoiceFileId, toVoiceFileId}, this, patchRedirect, false,
                "f71089ddbb5271abde797c47f8cf768e") != null) {
            return ;
        }
        // The copy runs later on the executor, so the download file may not exist yet when
        // moveVoice returns.
        executor.execute(() -> renameVoice(fromVoiceFileId, toVoiceFileId));
    }

    /**
     * copy record voice file to download voice file.
     *
     * @param fromVoiceId from voice id.
     * @param toVoiceId to voice id.
     */
    private void renameVoice(String fromVoiceId, String toVoiceId){
        if (PatchProxy.proxy(new Object[]{fromVoiceId, toVoiceId}, this, patchRedirect, false,
                "905d60a3663512ab6ff7203260e16b80") != null) {
            return;
        }
        File fromRecordFile = VoiceFileUtils.getRecordFile(storePath, fromVoiceId);
        File toDownloadFile = VoiceFileUtils.getDownloadFile(storePath, toVoiceId);
        // The source is the record file of one id and the target is the download file of another.
        // After the copy, getVoiceFile finds the recording under the new id.
        VoiceFileUtils.copyFile(fromRecordFile, toDownloadFile);
    }

    /**
     * delete expired voice files in background.
     */
    private void scheduleCleanup(long timeout, TimeUnit unit) {
        if (PatchProxy.proxy(new Object[]{new Long(timeout), unit}, this, patchRedirect, false,
                "eb6f52a6918ccbf875419f353b87eed5") != null) {
            return;
        }
        if (executor == null) {
            new Thread(() -> cleanupExpired(unit, timeout)).start();
            return;
        }
        executor.execute(() -> cleanupExpired(unit, timeout));
    }

    /**
     * clean expired voice files.
     *
     * @param timeout limit timeout.
     * @param unit timeout unit.
     */
    private void cleanupExpired(TimeUnit unit, long timeout) {
        if (PatchProxy.proxy(new Object[]{unit, new Long(timeout)}, this, patchRedirect, false,
                "b43db6eca83ae9777dfbd1fda3a885a3") != null) {
            return;
        }
        // The lifetime is converted to milliseconds; for example, expire time 7 with TimeUnit.DAYS
        // gives 604800000. Only the download directory is cleaned, and record files are left
        // alone.
        long validTime = unit.toMillis(timeout);
        String downloadDir = VoiceFileUtils.getDownloadDir(storePath);
        deleteExpiredFiles(downloadDir, validTime);
    }

    private void deleteExpiredFiles(String dirPath, long expiredTime) {
        if (PatchProxy.proxy(new Object[]{dirPath, new Long(expiredTime)}, this, patchRedirect, false,
                "5402b9185ba5e0b4563697f7279bdf0a") != null) {
            return;
        }
        File file = new File(dirPath);
        if(file.exists() && file.isDirectory()){
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, which ends the pass without deleting
            // anything.
            if (files == null) {
                return;
            }
            // Only direct children are aged. An old subdirectory is removed whole by
            // deleteRecursively, judged by its own lastModified. An entry whose age equals
            // expiredTime is deleted, and with expiredTime 0 every entry not dated in the future
            // is deleted.
            for (File child : files) {
                long currentTime = System.currentTimeMillis();
                if(currentTime - child.lastModified() >= expiredTime) {
                    if(child.isDirectory()){
                        VoiceFileUtils.deleteRecursively(child);
                    }else{
                        VoiceFileUtils.deleteFileIfExists(child);
                    }
                }
            }
        }
    }
}
