/*
 * Builds the ordered interceptor chains that drive resource updates and returns each one as a
 * PipelineContext from PipelineFactory.create. Every chain starts with the pass-through node from
 * createBaseInterceptors and then runs request and preparation steps. Next comes a
 * CommonInterceptor branch node with three named branches, each holding a nested
 * PackageInterceptor branch node that offers "patch" and "full" step lists, and the chain ends
 * with ResultInterceptor. The File-based builders give their download steps a File, while the
 * map-based builders give them a channel map instead. The private listener factories turn pipeline
 * events into DownloadProgressListener callbacks, first for the caller's listener and then for the
 * listeners ListenerManager holds for a package's access key and channel. Each factory returns
 * null when no caller listener is given.
 */
package com.bytedance.geckox.pipeline;

import android.util.Pair;

import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.UpdateContext;
import com.bytedance.geckox.interceptors.CheckRequestInterceptor;
import com.bytedance.geckox.interceptors.CheckUpdateInterceptor;
import com.bytedance.geckox.interceptors.CheckVersionInterceptor;
import com.bytedance.geckox.interceptors.ChannelRequestInterceptor;
import com.bytedance.geckox.interceptors.CleanInterceptor;
import com.bytedance.geckox.interceptors.CommonInterceptor;
import com.bytedance.geckox.interceptors.DirInterceptor;
import com.bytedance.geckox.interceptors.FullPackageInterceptor;
import com.bytedance.geckox.interceptors.LocalFileInterceptor;
import com.bytedance.geckox.interceptors.ParamInterceptor;
import com.bytedance.geckox.interceptors.PackageInterceptor;
import com.bytedance.geckox.interceptors.PassThroughInterceptor;
import com.bytedance.geckox.interceptors.PatchInterceptor;
import com.bytedance.geckox.interceptors.RequestTypeInterceptor;
import com.bytedance.geckox.interceptors.ResultInterceptor;
import com.bytedance.geckox.interceptors.UpdateChecker;
import com.bytedance.geckox.interceptors.V4CheckUpdateInterceptor;
import com.bytedance.geckox.interceptors.V4RequestInterceptor;
import com.bytedance.geckox.interceptors.singlefile.full.SingleFileFullDownloadInterceptor;
import com.bytedance.geckox.interceptors.singlefile.full.SingleFileFullFinishInterceptor;
import com.bytedance.geckox.interceptors.singlefile.full.SingleFileFullStartInterceptor;
import com.bytedance.geckox.interceptors.singlefile.full.SingleFileFullVerifyInterceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.SingleFilePatchCleanInterceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.SingleFilePatchFinishInterceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.SingleFilePatchListener;
import com.bytedance.geckox.interceptors.singlefile.patch.SingleFilePatchRetryInterceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.SingleFilePatchStartInterceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.SingleFilePatchVerifyInterceptor;
import com.bytedance.geckox.interceptors.zip.full.ZipFullActivateInterceptor;
import com.bytedance.geckox.interceptors.zip.full.ZipFullDownloadInterceptor;
import com.bytedance.geckox.interceptors.zip.full.ZipFullFinishInterceptor;
import com.bytedance.geckox.interceptors.zip.full.ZipFullStartInterceptor;
import com.bytedance.geckox.interceptors.zip.full.ZipFullVerifyInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.ZipPatchActivateInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.ZipPatchCleanInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.ZipPatchFinishInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.ZipPatchListener;
import com.bytedance.geckox.interceptors.zip.patch.ZipPatchRetryInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.ZipPatchStartInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.ZipPatchVerifyInterceptor;
import com.bytedance.geckox.listener.DownloadProgressListener;
import com.bytedance.geckox.listener.ListenerManager;
import com.bytedance.geckox.listener.ListenerRegistry;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.CheckRequestParamModel;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.policy.loop.model.LoopInterval;
import com.bytedance.geckox.policy.loop.model.LoopRequestModel;
import com.bytedance.geckox.policy.v4.model.V4RequestModel;
import com.bytedance.pipeline.BranchEndInterceptor;
import com.bytedance.pipeline.BranchInterceptor;
import com.bytedance.pipeline.InterceptorNode;
import com.bytedance.pipeline.PipelineChain;
import com.bytedance.pipeline.PipelineContext;
import com.bytedance.pipeline.PipelineFactory;
import com.bytedance.pipeline.PipelineInfo;
import com.bytedance.pipeline.listener.CompositePipelineListener;
import com.bytedance.pipeline.listener.PipelineListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建更新流水线的工厂类
 */
public class UpdatePipelineFactory {
    /**
     * Returns a new mutable ArrayList holding one PassThroughInterceptor node. Every public
     * builder starts from it and appends its own nodes. Each call makes a fresh list, so two
     * chains never share or alter each other's node list.
     */
    private static List<InterceptorNode> createBaseInterceptors() {
        List<InterceptorNode> interceptors = new ArrayList<>();

        // The pass-through node has no args and gets only the listener that ListenerRegistry holds
        // for its class.
        interceptors.add(InterceptorNode.Builder.create().interceptor(PassThroughInterceptor.class).listener(ListenerRegistry.getListener(PassThroughInterceptor.class)).build());
        return interceptors;
    }

    /**
     * Assembles the File-based update chain: directory setup, check request, request type, clean,
     * then the three-way CommonInterceptor branch and finally ResultInterceptor. zipDir goes to
     * DirInterceptor and CleanInterceptor, and it is also the File argument of every start step
     * inside the zip and single-file branches, so all of them work against the same directory. The
     * caller's listener reaches the check node through createCheckVersionPackageListener, the
     * branch node through createUpdateListener and the result node through
     * createSharedInterceptorsListener.
     */
    public static PipelineContext<Object> createUpdatePipeline(DownloadProgressListener listener, File zipDir,
            UpdateContext context, Map<String, List<CheckRequestBodyModel.TargetChannel>> requestParams,
            String accessKey, OptionCheckUpdateParams checkUpdateParams, PipelineInfo info) {
        // The pass-through node is first, so every node added below runs after it, in the order it
        // is added.
        List<InterceptorNode> interceptors = createBaseInterceptors();

        //创建文件夹
        interceptors.add(InterceptorNode.Builder.create().interceptor(DirInterceptor.class)
                .args(zipDir, context.getRootDir())
                .build());

        //CheckRequestInterceptor
        interceptors.add(InterceptorNode.Builder.create().interceptor(CheckRequestInterceptor.class)
                .args(context, requestParams, listener, accessKey, checkUpdateParams, info)
                .listener(new CompositePipelineListener(createCheckVersionPackageListener(CheckRequestInterceptor.class, listener), ListenerRegistry.getListener(CheckRequestInterceptor.class)))
                .build());

        //请求handle
        interceptors.add(InterceptorNode.Builder.create().interceptor(RequestTypeInterceptor.class)
                .args(context.getRequestHandler())
                .build());

        // CleanInterceptor is placed after RequestTypeInterceptor and ahead of the branch node, so
        // it comes before any package-specific download step. It takes the same zipDir and the
        // caller's listener.
        interceptors.add(InterceptorNode.Builder.create().interceptor(CleanInterceptor.class)
                .args(zipDir, listener)
                .build());

        // The top-level branch node is built with CommonInterceptor as its interceptor. Its
        // listener combines createUpdateListener, which reports an exception at this node as an
        // update failure, with the registry listener for CommonInterceptor.
        BranchInterceptor.Builder branch = new BranchInterceptor.Builder()
                .listener(new CompositePipelineListener(createUpdateListener(listener), ListenerRegistry.getListener(CommonInterceptor.class)));

        // Each named branch holds a nested package branch followed by a BranchEndInterceptor node,
        // and all three branches close the same way. The names are the keys under which the
        // branches are registered.
        branch.addBranch("branch_zip")
                .add(createZipBranch(listener, zipDir, context))
                .add(InterceptorNode.Builder.create().interceptor(BranchEndInterceptor.class).build());
        // The single-file branch gets the same listener, zipDir and context as the zip branch, so
        // both kinds of package write against the same directory.
        branch.addBranch("branch_single_file")
                .add(createSingleFileBranch(listener, zipDir, context))
                .add(InterceptorNode.Builder.create().interceptor(BranchEndInterceptor.class).build());
        // createFileRootBranch gives empty patch and full lists. A package routed to this branch
        // therefore meets an empty PackageInterceptor branch node and then BranchEndInterceptor,
        // with no download or verify step.
        branch.addBranch("branch_myarchive_file")
                .add(createFileRootBranch(listener, zipDir, context))
                .add(InterceptorNode.Builder.create().interceptor(BranchEndInterceptor.class).build());
        // build(CommonInterceptor.class) joins the three named branches into one node, placed
        // after CleanInterceptor.
        interceptors.add(branch.build(CommonInterceptor.class));

        // ResultInterceptor closes the chain. Its listener sends update-success callbacks on chain
        // end, built from the Pair this node received as input.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ResultInterceptor.class)
                .listener(createSharedInterceptorsListener(listener))
                .build());

        // The order of the list is the run order of the chain. Every builder in this class passes
        // null as the second argument of PipelineFactory.create.
        return PipelineFactory.create(interceptors, null);
    }

    /**
     * Builds the map-based check-and-update chain: ParamInterceptor, CheckUpdateInterceptor, then
     * RequestTypeInterceptor, ChannelRequestInterceptor, the branch node and ResultInterceptor.
     * From RequestTypeInterceptor onward, the nodes are the same as those createSharedInterceptors
     * builds when given cdnParams as the channel map. cdnParams reaches the param, check and
     * channel-request nodes and every map-based download step in the branches.
     */
    public static PipelineContext<Object> createCheckUpdatePipeline(UpdateContext context, Map<String, String> cdnParams,
            Map<String, CheckRequestParamModel> requestParams, Map<String, Map<String, Object>> body,
            OptionCheckUpdateParams checkUpdateParams, PipelineInfo info) {
        // The listener comes only from checkUpdateParams. When the params are null the listener
        // stays null, and each listener factory below then returns null, so no caller callbacks
        // are built for this chain.
        DownloadProgressListener listener = null;
        if (checkUpdateParams != null) {
            listener = checkUpdateParams.getListener();
        }
        // The parameter node below becomes the second step, right after the pass-through node.
        List<InterceptorNode> interceptors = createBaseInterceptors();

        //参数
        interceptors.add(InterceptorNode.Builder.create().interceptor(ParamInterceptor.class)
                .args(cdnParams)
                .build());

        // The check-version listener is built for CheckUpdateInterceptor.class, because
        // createCheckVersionPackageListener reads this node's input map and output package list by
        // that class.
        interceptors.add(InterceptorNode.Builder.create().interceptor(CheckUpdateInterceptor.class)
                .args(context, cdnParams, requestParams, body, checkUpdateParams, info)
                .listener(new CompositePipelineListener(createCheckVersionPackageListener(CheckUpdateInterceptor.class, listener), ListenerRegistry.getListener(CheckUpdateInterceptor.class)))
                .build());

        // As in the other builders, the request-type node takes context.getRequestHandler() and
        // sits right after the check step.
        interceptors.add(InterceptorNode.Builder.create().interceptor(RequestTypeInterceptor.class)
                .args(context.getRequestHandler())
                .build());

        //请求的拦截器
        interceptors.add(InterceptorNode.Builder.create().interceptor(ChannelRequestInterceptor.class)
                .args(cdnParams, listener)
                .build());

        // The branch node here is wired the same way as in createUpdatePipeline, but its branches
        // come from the map-based helpers.
        BranchInterceptor.Builder branch = new BranchInterceptor.Builder()
                .listener(new CompositePipelineListener(createUpdateListener(listener), ListenerRegistry.getListener(CommonInterceptor.class)));

        // The map-based zip branch uses download and retry steps that take cdnParams in place of a
        // File.
        branch.addBranch("branch_zip")
                .add(createMapZipBranch(listener, cdnParams, context))
                .add(InterceptorNode.Builder.create().interceptor(BranchEndInterceptor.class).build());

        // The map-based single-file branch is built the same way, also from cdnParams.
        branch.addBranch("branch_single_file")
                .add(createMapSingleFileBranch(listener, cdnParams, context))
                .add(InterceptorNode.Builder.create().interceptor(BranchEndInterceptor.class).build());

        // The third branch uses createMapEmptyBranch, whose patch and full lists are both empty.
        branch.addBranch("branch_myarchive_file")
                .add(createMapEmptyBranch(listener, cdnParams, context))
                .add(InterceptorNode.Builder.create().interceptor(BranchEndInterceptor.class).build());

        // The three branches become one CommonInterceptor node, placed after the channel-request
        // node.
        interceptors.add(branch.build(CommonInterceptor.class));

        // The result node reports success through createSharedInterceptorsListener. That factory
        // returns null when checkUpdateParams gave no listener.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ResultInterceptor.class)
                .listener(createSharedInterceptorsListener(listener))
                .build());
        // The node list, in run order, becomes the pipeline.
        return PipelineFactory.create(interceptors, null);
    }

    /**
     * Builds a chain declared with a List<String> result. It first checks a local file, then asks
     * the server for versions through CheckVersionInterceptor. After that it follows the same
     * request-type, clean, branch and result steps as createUpdatePipeline, with zipFile in place
     * of zipDir. LocalFileInterceptor receives only the first entry of context.getAccessKeys(),
     * while the check-version listener is keyed by context.getAccessKey().
     */
    public static PipelineContext<List<String>> createPackagePipeline(DownloadProgressListener listener,
            File zipFile, UpdateContext context, Map<String, Object> customParams) {
        // The pass-through node comes first, so the local file check below is the second step.
        List<InterceptorNode> interceptors = createBaseInterceptors();
        //本地文件校验
        interceptors.add(InterceptorNode.Builder.create().interceptor(LocalFileInterceptor.class)
                .args(zipFile, context.getAccessKeys().get(0))
                .build());
        //发版本号请求，获取服务器信息
        interceptors.add(InterceptorNode.Builder.create().interceptor(CheckVersionInterceptor.class)
                .args(context, customParams, listener)
                .listener(new CompositePipelineListener(createCheckVersionListener(context.getAccessKey(), listener), ListenerRegistry.getListener(CheckVersionInterceptor.class)))
                .build());
        //请求handle
        interceptors.add(InterceptorNode.Builder.create().interceptor(RequestTypeInterceptor.class)
                .args(context.getRequestHandler())
                .build());
        // zipFile also goes to CleanInterceptor and, through the branch helpers, to every start
        // step. All of those steps therefore work on the same file location that
        // LocalFileInterceptor checked.
        interceptors.add(InterceptorNode.Builder.create().interceptor(CleanInterceptor.class)
                .args(zipFile, listener)
                .build());

        // Same top-level branch layout as createUpdatePipeline, built from the File-based branch
        // helpers.
        BranchInterceptor.Builder branch = new BranchInterceptor.Builder()
                .listener(new CompositePipelineListener(createUpdateListener(listener), ListenerRegistry.getListener(CommonInterceptor.class)));

        // The zip branch gets zipFile as the File argument of its start steps.
        branch.addBranch("branch_zip")
                .add(createZipBranch(listener, zipFile, context))
                .add(InterceptorNode.Builder.create().interceptor(BranchEndInterceptor.class).build());
        // The single-file branch gets the same zipFile.
        branch.addBranch("branch_single_file")
                .add(createSingleFileBranch(listener, zipFile, context))
                .add(InterceptorNode.Builder.create().interceptor(BranchEndInterceptor.class).build());
        // The third branch again has empty patch and full lists.
        branch.addBranch("branch_myarchive_file")
                .add(createFileRootBranch(listener, zipFile, context))
                .add(InterceptorNode.Builder.create().interceptor(BranchEndInterceptor.class).build());
        // The branch node follows CleanInterceptor in the chain.
        interceptors.add(branch.build(CommonInterceptor.class));

        // ResultInterceptor ends the chain, and its listener reports success on chain end.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ResultInterceptor.class)
                .listener(createSharedInterceptorsListener(listener))
                .build());

        // Only the declared result type differs from createUpdatePipeline. The node kinds and
        // their listener wiring are the same.
        return PipelineFactory.create(interceptors, null);
    }

    /**
     * Puts the single-file patch and full step lists into one PackageInterceptor branch node with
     * branches named patch and full, patch registered first. Both lists are built from the same
     * listener, file and context.
     */
    private static InterceptorNode createSingleFileBranch(DownloadProgressListener listener,
            File zipFile, UpdateContext context) {
        BranchInterceptor.Builder branch = new BranchInterceptor.Builder();
        branch.addBranch("patch")
                .addAll(createSingleFilePatchInterceptors(listener, zipFile, context));

        branch.addBranch("full")
                .addAll(createSingleFileFullInterceptors(listener, zipFile, context));

        return branch.build(PackageInterceptor.class);
    }

    /**
     * The full single-file steps are FullPackageInterceptor, start, verify and finish. The start
     * node carries the download listener, so the caller gets onUpdateStart when it begins,
     * onDownloadSuccess when it ends and onDownloadFail if it throws. Verify reports only
     * failures, through onActivateFail. Finish is the last step and carries the activate listener,
     * so onActivateSuccess is sent at the end of finish.
     */
    private static List<InterceptorNode> createSingleFileFullInterceptors(DownloadProgressListener listener, File zipFile,
            UpdateContext context) {
        List<InterceptorNode> interceptors = new ArrayList<>();

        //添加full小包拦截器
        interceptors.add(InterceptorNode.Builder.create().interceptor(FullPackageInterceptor.class)
                .build());
        // The start node's args are context, the shared zipFile and the listener, in that order.
        // The map-based helpers use download or retry nodes in this position, and those take the
        // body map in place of the File.
        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFileFullStartInterceptor.class)
                .args(context, zipFile, listener)
                .listener(new CompositePipelineListener(createDownloadListener(listener), ListenerRegistry.getListener(SingleFileFullStartInterceptor.class)))
                .build());

        // Verify has no args. Its composite listener reports only exceptions, as onActivateFail.
        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFileFullVerifyInterceptor.class)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(SingleFileFullVerifyInterceptor.class)))
                .build());

        // In the single-file full chain, finish is the last node, so it is the one given the
        // activate listener with both the success and failure callbacks.
        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFileFullFinishInterceptor.class)
                .listener(new CompositePipelineListener(createActivateListener(listener), ListenerRegistry.getListener(SingleFileFullFinishInterceptor.class)))
                .build());

        return interceptors;
    }

    /**
     * The patch single-file steps are PatchInterceptor, start, verify, finish, clean and
     * SingleFilePatchListener, in that order. Verify, finish and clean use the activate-fail
     * listener, which only reports exceptions. The last node uses the activate listener, so
     * onActivateSuccess comes only from the end of SingleFilePatchListener.
     */
    private static List<InterceptorNode> createSingleFilePatchInterceptors(DownloadProgressListener listener,
            File zipFile, UpdateContext context) {
        List<InterceptorNode> interceptors = new ArrayList<>();

        //添加patch小包拦截器
        interceptors.add(InterceptorNode.Builder.create().interceptor(PatchInterceptor.class)
                .build());
        // Same download-listener wiring as the full chain's start node: the start, end and
        // exception events on this node map to onUpdateStart, onDownloadSuccess and
        // onDownloadFail.
        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFilePatchStartInterceptor.class)
                .args(context, zipFile, listener)
                .listener(new CompositePipelineListener(createDownloadListener(listener), ListenerRegistry.getListener(SingleFilePatchStartInterceptor.class)))
                .build());

        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFilePatchVerifyInterceptor.class)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(SingleFilePatchVerifyInterceptor.class)))
                .build());

        // Finish takes context as its only arg. Verify and clean take no args.
        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFilePatchFinishInterceptor.class)
                .args(context)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(SingleFilePatchFinishInterceptor.class)))
                .build());

        // Clean runs after finish and before the last node. An exception here is reported as
        // onActivateFail.
        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFilePatchCleanInterceptor.class)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(SingleFilePatchCleanInterceptor.class)))
                .build());

        // SingleFilePatchListener is a chain node here, the last patch step, and it carries
        // createActivateListener together with its registry listener.
        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFilePatchListener.class)
                .listener(new CompositePipelineListener(createActivateListener(listener), ListenerRegistry.getListener(SingleFilePatchListener.class)))
                .build());

        return interceptors;
    }

    /**
     * Same shape as createSingleFileBranch: a PackageInterceptor branch node with patch first and
     * full second, both built for zip packages from one listener, file and context.
     */
    private static InterceptorNode createZipBranch(DownloadProgressListener listener,
            File zipFile, UpdateContext context) {
        BranchInterceptor.Builder branch = new BranchInterceptor.Builder();
        branch.addBranch("patch")
                .addAll(createZipPatchInterceptors(listener, zipFile, context));

        branch.addBranch("full")
                .addAll(createZipFullInterceptors(listener, zipFile, context));

        return branch.build(PackageInterceptor.class);
    }

    /**
     * The full zip steps are FullPackageInterceptor, start, verify, finish and
     * ZipFullActivateInterceptor. Here finish takes context and reports only failures, unlike the
     * single-file full chain where finish is last. The extra activate node is the one that sends
     * onActivateSuccess.
     */
    private static List<InterceptorNode> createZipFullInterceptors(DownloadProgressListener listener, File zipFile,
            UpdateContext context) {
        List<InterceptorNode> interceptors = new ArrayList<>();
        //添加full小包拦截器
        interceptors.add(InterceptorNode.Builder.create().interceptor(FullPackageInterceptor.class)
                .build());
        // The start node gets context, zipFile and the listener, and it carries the download
        // listener for the start, success and failure callbacks.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipFullStartInterceptor.class)
                .args(context, zipFile, listener)
                .listener(new CompositePipelineListener(createDownloadListener(listener), ListenerRegistry.getListener(ZipFullStartInterceptor.class)))
                .build());

        // Verify reports an exception as onActivateFail and has no args.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipFullVerifyInterceptor.class)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(ZipFullVerifyInterceptor.class)))
                .build());

        // Finish takes context. Because the activate node follows it, finish only reports
        // failures.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipFullFinishInterceptor.class)
                .args(context)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(ZipFullFinishInterceptor.class)))
                .build());

        // This node's composite wraps only createActivateListener. No ListenerRegistry listener is
        // added for ZipFullActivateInterceptor, unlike the nodes before it.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipFullActivateInterceptor.class)
                .listener(new CompositePipelineListener(createActivateListener(listener)))
                .build());

        return interceptors;
    }

    /**
     * The patch zip steps are PatchInterceptor, start, verify, finish, clean, ZipPatchListener and
     * ZipPatchActivateInterceptor. Every node from verify up to ZipPatchListener uses the
     * activate-fail listener. ZipPatchListener takes context and does not report success, unlike
     * SingleFilePatchListener, and leaves that to the activate node at the end.
     */
    private static List<InterceptorNode> createZipPatchInterceptors(DownloadProgressListener listener, File zipFile,
            UpdateContext context) {
        List<InterceptorNode> interceptors = new ArrayList<>();
        //添加patch小包拦截器
        interceptors.add(InterceptorNode.Builder.create().interceptor(PatchInterceptor.class)
                .build());

        // The start node takes context, zipFile and the listener, and it carries the download
        // listener.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipPatchStartInterceptor.class)
                .args(context, zipFile, listener)
                .listener(new CompositePipelineListener(createDownloadListener(listener), ListenerRegistry.getListener(ZipPatchStartInterceptor.class)))
                .build());

        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipPatchVerifyInterceptor.class)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(ZipPatchVerifyInterceptor.class)))
                .build());

        // Finish takes context, as in the full zip chain.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipPatchFinishInterceptor.class)
                .args(context)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(ZipPatchFinishInterceptor.class)))
                .build());

        // Clean has no args and reports only exceptions.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipPatchCleanInterceptor.class)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(ZipPatchCleanInterceptor.class)))
                .build());

        // ZipPatchListener takes context and, not being last, gets the activate-fail listener.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipPatchListener.class)
                .args(context)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(ZipPatchListener.class)))
                .build());

        // As in the full zip chain, the activate node's composite holds only
        // createActivateListener and no registry listener.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipPatchActivateInterceptor.class)
                .listener(new CompositePipelineListener(createActivateListener(listener)))
                .build());
        return interceptors;
    }

    /**
     * V4接口
     */
    public static PipelineContext<Object> createV4UpdatePipeline(DownloadProgressListener listener,
            Map<String, String> channelVersionMap, Map<String, List<String>> channelChannelsMap,
            UpdateContext context, Map<String, V4RequestModel> v4RequestModelMap,
            OptionCheckUpdateParams checkUpdateParams, PipelineInfo info) {
        // The V4 chain runs the pass-through node, V4RequestInterceptor with the
        // channel-to-channels map, V4CheckUpdateInterceptor, then the shared request-type,
        // channel-request, branch and result nodes.
        List<InterceptorNode> interceptors = createBaseInterceptors();

        //请求拦截器
        interceptors.add(InterceptorNode.Builder.create().interceptor(V4RequestInterceptor.class)
                .args(channelChannelsMap)
                .build());

        // The check node gets both channel maps plus v4RequestModelMap, the listener,
        // checkUpdateParams and info. Its check-version listener reads this node's input request
        // map and output package list by V4CheckUpdateInterceptor.class.
        interceptors.add(InterceptorNode.Builder.create().interceptor(V4CheckUpdateInterceptor.class)
                .args(context, channelChannelsMap, channelVersionMap,
                        v4RequestModelMap, listener, checkUpdateParams, info)
                .listener(new CompositePipelineListener(createCheckVersionPackageListener(V4CheckUpdateInterceptor.class, listener), ListenerRegistry.getListener(V4CheckUpdateInterceptor.class)))
                .build());

        // The shared tail receives channelVersionMap, not channelChannelsMap, so that map reaches
        // the channel-request node and every map-based download step.
        interceptors.addAll(createSharedInterceptors(listener, channelVersionMap, context));
        // The V4 nodes are joined with the shared tail into one pipeline in list order.
        return PipelineFactory.create(interceptors, null);

    }

    /**
     * 轮循的Pipeline
     */
    public static PipelineContext<Object> createLoopUpdatePipeline
    (Map<String, String> channelVersionMap, UpdateContext context,
            Map<String, LoopRequestModel> loopRequestModelMap, LoopInterval.Interval loopInterval, PipelineInfo info) {
        // The loop chain has no caller listener. null goes to createCheckVersionPackageListener
        // and createSharedInterceptors, so every listener factory returns null and no
        // DownloadProgressListener callbacks are built. Registry listeners are still included
        // where a node asks for them.
        List<InterceptorNode> interceptors = createBaseInterceptors();

        //参数拦截器
        interceptors.add(InterceptorNode.Builder.create().interceptor(ParamInterceptor.class)
                .args(channelVersionMap)
                .build());

        // UpdateChecker receives context, the channel map, loopRequestModelMap, loopInterval, a
        // null fifth argument and info.
        interceptors.add(InterceptorNode.Builder.create().interceptor(UpdateChecker.class)
                .args(context, channelVersionMap, loopRequestModelMap, loopInterval, null, info)
                .listener(new CompositePipelineListener(createCheckVersionPackageListener(UpdateChecker.class, null), ListenerRegistry.getListener(UpdateChecker.class)))
                .build());
        // The shared tail gets a null listener, so its branch and result nodes carry no caller
        // callbacks.
        interceptors.addAll(createSharedInterceptors(null, channelVersionMap, context));
        // The loop nodes become one pipeline in list order.
        return PipelineFactory.create(interceptors, null);
    }

    /**
     * The shortest chain: the pass-through node followed directly by the shared nodes, with body
     * as the channel map. No parameter or check node runs first. It is declared to produce a
     * List<UpdatePackage>.
     */
    public static PipelineContext<List<UpdatePackage>> createMapUpdatePipeline
            (DownloadProgressListener listener, Map<String, String> body, UpdateContext context) {
        // The shared nodes are appended straight after the pass-through node.
        List<InterceptorNode> interceptors = createBaseInterceptors();
        interceptors.addAll(createSharedInterceptors(listener, body, context));
        // Built the same way as the other pipelines, with a null second argument.
        return PipelineFactory.create(interceptors, null);
    }

    /**
     * V4、轮循和map更新流水线共用的后续拦截器
     */
    private static List<InterceptorNode> createSharedInterceptors(DownloadProgressListener listener,
            Map<String, String> channelVersionMap, UpdateContext context) {
        // Returns a fresh list of four nodes in run order: RequestTypeInterceptor,
        // ChannelRequestInterceptor, the CommonInterceptor branch node and ResultInterceptor.
        // Callers append it after their own check steps. channelVersionMap goes to the
        // channel-request node and to every map-based branch helper.
        List<InterceptorNode> interceptors = new ArrayList<>();
        //请求handle
        interceptors.add(InterceptorNode.Builder.create().interceptor(RequestTypeInterceptor.class)
                .args(context.getRequestHandler())
                .build());

        //请求的拦截器
        interceptors.add(InterceptorNode.Builder.create().interceptor(ChannelRequestInterceptor.class)
                .args(channelVersionMap, listener)
                .build());

        // The branch node's listener pairs createUpdateListener with the CommonInterceptor
        // registry listener. With a null listener, only the registry part is non-null.
        BranchInterceptor.Builder branch = new BranchInterceptor.Builder()
                .listener(new CompositePipelineListener(createUpdateListener(listener), ListenerRegistry.getListener(CommonInterceptor.class)));

        // Zip branch: a map-based package branch, then BranchEndInterceptor.
        branch.addBranch("branch_zip")
                .add(createMapZipBranch(listener, channelVersionMap, context))
                .add(InterceptorNode.Builder.create().interceptor(BranchEndInterceptor.class).build());

        // Single-file branch: same pattern, with map-based single-file steps.
        branch.addBranch("branch_single_file")
                .add(createMapSingleFileBranch(listener, channelVersionMap, context))
                .add(InterceptorNode.Builder.create().interceptor(BranchEndInterceptor.class).build());

        // Third branch: an empty package branch, then BranchEndInterceptor.
        branch.addBranch("branch_myarchive_file")
                .add(createMapEmptyBranch(listener, channelVersionMap, context))
                .add(InterceptorNode.Builder.create().interceptor(BranchEndInterceptor.class).build());

        // The three branches join into one CommonInterceptor node after the channel-request node.
        interceptors.add(branch.build(CommonInterceptor.class));

        // ResultInterceptor ends the shared tail, and its listener reports success on chain end.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ResultInterceptor.class)
                .listener(createSharedInterceptorsListener(listener))
                .build());
        // The caller appends this list, so it must go after that pipeline's own check node.
        return interceptors;
    }

    /**
     * Map-based counterpart of createSingleFileBranch: a PackageInterceptor branch node with patch
     * and full lists built from the body map.
     */
    private static InterceptorNode createMapSingleFileBranch(DownloadProgressListener listener,
            Map<String, String> body, UpdateContext context) {
        BranchInterceptor.Builder branch = new BranchInterceptor.Builder();
        branch.addBranch("patch")
                .addAll(createMapSingleFilePatchInterceptors(listener, body, context));

        branch.addBranch("full")
                .addAll(createMapSingleFileFullInterceptors(listener, body, context));

        return branch.build(PackageInterceptor.class);
    }

    /**
     * Same steps as createSingleFileFullInterceptors, except the first work node is
     * SingleFileFullDownloadInterceptor, which takes the body map in place of a File.
     */
    private static List<InterceptorNode> createMapSingleFileFullInterceptors(DownloadProgressListener listener,
            Map<String, String> body, UpdateContext context) {
        List<InterceptorNode> interceptors = new ArrayList<>();

        //添加full小包拦截器
        interceptors.add(InterceptorNode.Builder.create().interceptor(FullPackageInterceptor.class)
                .build());
        // The download node gets context, body and the listener, and it carries the download
        // listener for the start, success and failure callbacks.
        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFileFullDownloadInterceptor.class)
                .args(context, body, listener)
                .listener(new CompositePipelineListener(createDownloadListener(listener), ListenerRegistry.getListener(SingleFileFullDownloadInterceptor.class)))
                .build());

        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFileFullVerifyInterceptor.class)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(SingleFileFullVerifyInterceptor.class)))
                .build());

        // Finish is the last full step here, so it carries the activate listener.
        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFileFullFinishInterceptor.class)
                .listener(new CompositePipelineListener(createActivateListener(listener), ListenerRegistry.getListener(SingleFileFullFinishInterceptor.class)))
                .build());

        return interceptors;
    }

    /**
     * Same as createSingleFilePatchInterceptors, except SingleFilePatchRetryInterceptor sits in
     * the start position with the body map and carries the download listener.
     */
    private static List<InterceptorNode> createMapSingleFilePatchInterceptors(DownloadProgressListener listener,
            Map<String, String> body, UpdateContext context) {
        List<InterceptorNode> interceptors = new ArrayList<>();

        //添加patch小包拦截器
        interceptors.add(InterceptorNode.Builder.create().interceptor(PatchInterceptor.class)
                .build());
        // The retry node's args are context, body and the listener, in that order.
        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFilePatchRetryInterceptor.class)
                .args(context, body, listener)
                .listener(new CompositePipelineListener(createDownloadListener(listener), ListenerRegistry.getListener(SingleFilePatchRetryInterceptor.class)))
                .build());

        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFilePatchVerifyInterceptor.class)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(SingleFilePatchVerifyInterceptor.class)))
                .build());

        // Finish takes context. Verify and clean take none.
        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFilePatchFinishInterceptor.class)
                .args(context)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(SingleFilePatchFinishInterceptor.class)))
                .build());

        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFilePatchCleanInterceptor.class)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(SingleFilePatchCleanInterceptor.class)))
                .build());

        // The last patch node gets the activate listener and sends onActivateSuccess when it ends.
        interceptors.add(InterceptorNode.Builder.create().interceptor(SingleFilePatchListener.class)
                .listener(new CompositePipelineListener(createActivateListener(listener), ListenerRegistry.getListener(SingleFilePatchListener.class)))
                .build());

        return interceptors;
    }

    /**
     * Map-based counterpart of createZipBranch, with patch registered before full.
     */
    private static InterceptorNode createMapZipBranch(DownloadProgressListener listener,
            Map<String, String> body, UpdateContext context) {
        BranchInterceptor.Builder branch = new BranchInterceptor.Builder();
        branch.addBranch("patch")
                .addAll(createMapZipPatchInterceptors(listener, body, context));

        branch.addBranch("full")
                .addAll(createMapZipFullInterceptors(listener, body, context));

        return branch.build(PackageInterceptor.class);
    }

    /**
     * Same as createZipPatchInterceptors, except ZipPatchRetryInterceptor takes the body map in
     * the start position.
     */
    private static List<InterceptorNode> createMapZipPatchInterceptors(DownloadProgressListener listener,
            Map<String, String> body, UpdateContext context) {
        List<InterceptorNode> interceptors = new ArrayList<>();
        //添加patch小包拦截器
        interceptors.add(InterceptorNode.Builder.create().interceptor(PatchInterceptor.class)
                .build());

        // The retry node carries the download listener, so its start, end and exception events
        // become the caller's download callbacks.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipPatchRetryInterceptor.class)
                .args(context, body, listener)
                .listener(new CompositePipelineListener(createDownloadListener(listener), ListenerRegistry.getListener(ZipPatchRetryInterceptor.class)))
                .build());

        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipPatchVerifyInterceptor.class)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(ZipPatchVerifyInterceptor.class)))
                .build());

        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipPatchFinishInterceptor.class)
                .args(context)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(ZipPatchFinishInterceptor.class)))
                .build());

        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipPatchCleanInterceptor.class)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(ZipPatchCleanInterceptor.class)))
                .build());

        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipPatchListener.class)
                .args(context)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(ZipPatchListener.class)))
                .build());

        // The activate node is last and has no registry listener in its composite.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipPatchActivateInterceptor.class)
                .listener(new CompositePipelineListener(createActivateListener(listener)))
                .build());
        return interceptors;
    }

    /**
     * Same as createZipFullInterceptors, except ZipFullDownloadInterceptor takes the body map in
     * the start position.
     */
    private static List<InterceptorNode> createMapZipFullInterceptors(DownloadProgressListener listener,
            Map<String, String> body, UpdateContext context) {
        List<InterceptorNode> interceptors = new ArrayList<>();
        //添加full小包拦截器
        interceptors.add(InterceptorNode.Builder.create().interceptor(FullPackageInterceptor.class)
                .build());
        // The download node gets context, body and the listener, and it carries the download
        // listener.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipFullDownloadInterceptor.class)
                .args(context, body, listener)
                .listener(new CompositePipelineListener(createDownloadListener(listener), ListenerRegistry.getListener(ZipFullDownloadInterceptor.class)))
                .build());

        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipFullVerifyInterceptor.class)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(ZipFullVerifyInterceptor.class)))
                .build());

        // Finish takes context and reports only failures, because the activate node follows it.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipFullFinishInterceptor.class)
                .args(context)
                .listener(new CompositePipelineListener(createActivateFailListener(listener), ListenerRegistry.getListener(ZipFullFinishInterceptor.class)))
                .build());

        // The activate node ends the full zip steps and sends onActivateSuccess.
        interceptors.add(InterceptorNode.Builder.create().interceptor(ZipFullActivateInterceptor.class)
                .listener(new CompositePipelineListener(createActivateListener(listener)))
                .build());

        return interceptors;
    }

    /**
     * Builds a PackageInterceptor branch node whose patch and full branches hold no steps, because
     * both helpers return Collections.emptyList(). The listener, body and context are passed along
     * but not used by those helpers.
     */
    private static InterceptorNode createMapEmptyBranch(DownloadProgressListener listener,
            Map<String, String> body, UpdateContext context) {
        BranchInterceptor.Builder branch = new BranchInterceptor.Builder();
        branch.addBranch("patch")
                .addAll(createEmptyPatchInterceptors(listener, body, context));
        branch.addBranch("full")
                .addAll(createEmptyFullInterceptors(listener, body, context));
        return branch.build(PackageInterceptor.class);
    }

    private static List<InterceptorNode> createEmptyFullInterceptors(DownloadProgressListener listener,
            Map<String, String> body, UpdateContext context) {
        // Collections.emptyList() is an immutable shared list. Adding to it would throw
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    private static List<InterceptorNode> createEmptyPatchInterceptors(DownloadProgressListener listener,
            Map<String, String> body, UpdateContext context) {
        // Returns the same immutable empty list as the full helper.
        return Collections.emptyList();
    }

    /**
     * File-based counterpart of createMapEmptyBranch. Both the patch and full lists are empty.
     */
    private static InterceptorNode createFileRootBranch(DownloadProgressListener listener,
            File zipFile, UpdateContext context) {
        BranchInterceptor.Builder branch = new BranchInterceptor.Builder();
        branch.addBranch("patch")
                .addAll(createEmptyFilePatchInterceptors(listener, zipFile, context));
        branch.addBranch("full")
                .addAll(createEmptyFileFullInterceptors(listener, zipFile, context));
        return branch.build(PackageInterceptor.class);
    }

    private static List<InterceptorNode> createEmptyFileFullInterceptors(DownloadProgressListener listener, File zipFile,
            UpdateContext context) {
        // Immutable empty list. The listener, file and context are ignored.
        return Collections.emptyList();
    }

    private static List<InterceptorNode> createEmptyFilePatchInterceptors(DownloadProgressListener listener, File zipFile,
            UpdateContext context) {
        // Immutable empty list, as for the full case.
        return Collections.emptyList();
    }

    /**
     * Returns null when no caller listener is given. Otherwise it returns a listener for the
     * CommonInterceptor branch node that, on an exception there, takes the UpdatePackage
     * CommonInterceptor produced as output and sends onUpdateFailed. The failure goes first to the
     * caller, then to each listener ListenerManager returns for that package's access key and
     * channel.
     */
    private static PipelineListener createUpdateListener(DownloadProgressListener listener) {
        if (listener == null) {
            return null;
        }
        return new PipelineListener() {
            @Override
            public <T> void onInterceptorException(PipelineContext<T> pipelineContext, PipelineChain pipelineChain, Throwable tr) {
                super.onChainException(pipelineContext, pipelineChain, tr);
                // updatePackage must be non-null here, because getChannel is called on it
                // directly.
                UpdatePackage updatePackage = pipelineContext.getOutput(CommonInterceptor.class);
                String channel = updatePackage.getChannel();

                // Both overloads are called, the channel form and the package form, so a listener
                // that implements either one is notified.
                listener.onUpdateFailed(channel, tr);
                listener.onUpdateFailed(updatePackage, tr);

                // This final failure path uses removeListeners, where the per-step listeners use
                // getListeners, matching the success path in createSharedInterceptorsListener.
                List<DownloadProgressListener> listeners = ListenerManager.getInstance().removeListeners(updatePackage.getAccessKey(), channel);
                if (listeners != null && !listeners.isEmpty()) {
                    // The loop variable shadows the captured listener, so calls inside the loop go
                    // to each registered listener, not to the caller.
                    for (DownloadProgressListener listener : listeners) {
                        listener.onUpdateFailed(channel, tr);
                        listener.onUpdateFailed(updatePackage, tr);
                    }
                }
            }
        };
    }

    /**
     * Returns null without a caller listener. Otherwise it returns a listener for the
     * ResultInterceptor node whose onChainEnd reports success. It reads ResultInterceptor's input
     * as a Pair of UpdatePackage and Long and passes pair.second unchanged to both onUpdateSuccess
     * overloads.
     */
    private static PipelineListener createSharedInterceptorsListener(DownloadProgressListener listener) {
        if (listener == null) {
            return null;
        }
        return new PipelineListener() {
            @Override
            public <T> void onChainEnd(PipelineContext<T> pipelineContext, PipelineChain pipelineChain) {
                super.onChainEnd(pipelineContext, pipelineChain);
                // The input must be a non-null Pair with a non-null first element, because both
                // are dereferenced without checks.
                Pair<UpdatePackage, Long> pair = pipelineContext.getInput(ResultInterceptor.class);
                UpdatePackage updatePackage = pair.first;
                String channel = updatePackage.getChannel();

                // The caller is told first, in both the channel form and the package form, before
                // any registered listener.
                listener.onUpdateSuccess(channel, pair.second);
                listener.onUpdateSuccess(updatePackage, pair.second);

                // Registered listeners are taken with removeListeners, as on the failure path in
                // createUpdateListener.
                List<DownloadProgressListener> listeners = ListenerManager.getInstance().removeListeners(updatePackage.getAccessKey(), channel);

                // With no registered listeners, the method returns once the caller has been
                // notified.
                if (listeners == null || listeners.isEmpty()) {
                    return;
                }

                // The loop variable shadows the captured listener, so each registered listener
                // gets the same two success calls.
                for (DownloadProgressListener listener : listeners) {
                    listener.onUpdateSuccess(channel, pair.second);
                    listener.onUpdateSuccess(updatePackage, pair.second);
                }
            }
        };
    }

    /**
     * Returns null without a caller listener. When the node it is attached to ends, it reads
     * PackageInterceptor's output package and sends onActivateSuccess, first to the caller and
     * then to each listener from getListeners. On an exception it sends onActivateFail the same
     * way. It is attached to the last node of each patch or full step list.
     */
    private static PipelineListener createActivateListener(DownloadProgressListener listener) {
        if (listener == null) {
            return null;
        }
        return new PipelineListener() {
            @Override
            public <T> void onInterceptorEnd(PipelineContext<T> pipelineContext, PipelineChain pipelineChain) {
                super.onInterceptorEnd(pipelineContext, pipelineChain);

                // The output of PackageInterceptor is read here, while createDownloadListener
                // reads that node's input.
                UpdatePackage updatePackage = pipelineContext.getOutput(PackageInterceptor.class);
                listener.onActivateSuccess(updatePackage);
                List<DownloadProgressListener> listeners = ListenerManager.getInstance().getListeners(updatePackage.getAccessKey(), updatePackage.getChannel());
                if (listeners == null || listeners.isEmpty()) {
                    return;
                }

                // The loop variable shadows the captured listener, so the calls reach each
                // registered listener.
                for (DownloadProgressListener listener : listeners) {
                    listener.onActivateSuccess(updatePackage);
                }

            }

            @Override
            public <T> void onInterceptorException(PipelineContext<T> pipelineContext, PipelineChain pipelineChain, Throwable pipelineError) {
                super.onInterceptorException(pipelineContext, pipelineChain, pipelineError);
                // The failure path reads the same package source as the success path above it.
                UpdatePackage downloadPackage = pipelineContext.getOutput(PackageInterceptor.class);
                listener.onActivateFail(downloadPackage, pipelineError);

                List<DownloadProgressListener> listeners = ListenerManager.getInstance().getListeners(downloadPackage.getAccessKey(), downloadPackage.getChannel());

                if (listeners == null || listeners.isEmpty()) {
                    return;
                }

                for (DownloadProgressListener listener : listeners) {
                    listener.onActivateFail(downloadPackage, pipelineError);
                }
            }

        };
    }

    /**
     * The failure half of createActivateListener, without the success half. Nodes wired with it
     * report onActivateFail when they throw and send nothing when they finish. It is used on the
     * verify, finish, clean and similar steps that come before each step list's last node.
     */
    private static PipelineListener createActivateFailListener(DownloadProgressListener listener) {
        if (listener == null) {
            return null;
        }
        return new PipelineListener() {
            @Override
            public <T> void onInterceptorException(PipelineContext<T> pipelineContext, com.bytedance.pipeline.PipelineChain pipelineChain, Throwable pipelineError) {
                super.onInterceptorException(pipelineContext, pipelineChain, pipelineError);
                // The package is PackageInterceptor's output, as in createActivateListener.
                UpdatePackage downloadPackage = pipelineContext.getOutput(PackageInterceptor.class);
                listener.onActivateFail(downloadPackage, pipelineError);

                // Registered listeners are looked up by the package's access key and channel with
                // getListeners.
                List<DownloadProgressListener> listeners = ListenerManager.getInstance().getListeners(downloadPackage.getAccessKey(), downloadPackage.getChannel());
                if (listeners == null || listeners.isEmpty()) {
                    return;
                }
                for (DownloadProgressListener listener : listeners) {
                    listener.onActivateFail(downloadPackage, pipelineError);
                }
            }
        };
    }

    /**
     * Returns null without a caller listener. It is attached to the first work node of each step
     * list (start, download or retry). onInterceptorStart sends onUpdateStart, onInterceptorEnd
     * sends onDownloadSuccess and onInterceptorException sends onDownloadFail. Each goes first to
     * the caller, then to the listeners ListenerManager returns for the package's access key and
     * channel.
     */
    private static PipelineListener createDownloadListener(DownloadProgressListener listener) {
        if (listener == null) {
            return null;
        }
        return new PipelineListener() {
            @Override
            public <T> void onInterceptorEnd(PipelineContext<T> pipelineContext, PipelineChain pipelineChain) {
                super.onInterceptorEnd(pipelineContext, pipelineChain);

                // All three callbacks read PackageInterceptor's input as the package, unlike the
                // activate listeners, which read its output.
                UpdatePackage updatePackage = pipelineContext.getInput(PackageInterceptor.class);
                listener.onDownloadSuccess(updatePackage);

                List<DownloadProgressListener> listeners = ListenerManager.getInstance().getListeners(updatePackage.getAccessKey(), updatePackage.getChannel());

                if (listeners == null || listeners.isEmpty()) {
                    return;
                }

                // The loop variable shadows the captured listener, so each registered listener
                // gets onDownloadSuccess.
                for (DownloadProgressListener listener : listeners) {
                    listener.onDownloadSuccess(updatePackage);
                }
            }

            @Override
            public <T> void onInterceptorStart(PipelineContext<T> pipelineContext, PipelineChain pipelineChain) {
                super.onInterceptorStart(pipelineContext, pipelineChain);
                // The start callback fires before the download node does its work, so the package
                // read here is whatever PackageInterceptor received.
                UpdatePackage downloadPackage = pipelineContext.getInput(PackageInterceptor.class);
                listener.onUpdateStart(downloadPackage);
                List<DownloadProgressListener> listeners = ListenerManager.getInstance().getListeners(downloadPackage.getAccessKey(), downloadPackage.getChannel());
                if (listeners == null || listeners.isEmpty()) {
                    return;
                }

                for (DownloadProgressListener listener : listeners) {
                    listener.onUpdateStart(downloadPackage);
                }
            }

            @Override
            public <T> void onInterceptorException(PipelineContext<T> pipelineContext, PipelineChain pipelineChain, Throwable pipelineError) {
                super.onInterceptorException(pipelineContext, pipelineChain, pipelineError);
                // The error passed on is the one the download node threw.
                UpdatePackage downloadPackage = pipelineContext.getInput(PackageInterceptor.class);
                listener.onDownloadFail(downloadPackage, pipelineError);
                List<DownloadProgressListener> listeners = ListenerManager.getInstance().getListeners(downloadPackage.getAccessKey(), downloadPackage.getChannel());
                if (listeners == null || listeners.isEmpty()) {
                    return;
                }

                for (DownloadProgressListener listener : listeners) {
                    listener.onDownloadFail(downloadPackage, pipelineError);
                }
            }
        };
    }

    /**
     * Listener for the single-access-key CheckVersionInterceptor. On end it puts the node's output
     * package list and its input request list into one-entry maps keyed by accessKey and passes
     * both to onCheckServerVersionSuccess. On an exception it sends only the request map and the
     * error to onCheckServerVersionFail. Example: accessKey k, input [(c1, 3)], output [p1] give
     * {k=[(c1, 3)]} and {k=[p1]}.
     */
    private static PipelineListener createCheckVersionListener(String accessKey, DownloadProgressListener listener) {
        if (listener == null) {
            return null;
        }
        return new PipelineListener() {

            @Override
            public <T> void onInterceptorEnd(PipelineContext<T> pipelineContext, PipelineChain chain) {
                super.onInterceptorEnd(pipelineContext, chain);
                // The package list is the node's output. The request list below is its input.
                List<UpdatePackage> packageList = pipelineContext.getOutput(CheckVersionInterceptor.class);
                Map<String, List<UpdatePackage>> downloadPackageMap = new HashMap<>();
                downloadPackageMap.put(accessKey, packageList);
                Map<String, List<Pair<String, Long>>> map = new HashMap<>();
                List<Pair<String, Long>> request = pipelineContext.getInput(CheckVersionInterceptor.class);
                map.put(accessKey, request);

                listener.onCheckServerVersionSuccess(map, downloadPackageMap);
            }

            @Override
            public <T> void onInterceptorException(PipelineContext<T> pipelineContext, com.bytedance.pipeline.PipelineChain pipelineChain, Throwable pipelineError) {
                super.onInterceptorException(pipelineContext, pipelineChain, pipelineError);
                Map<String, List<Pair<String, Long>>> map = new HashMap<>();
                // On failure there is no output to read, so only the request side is reported.
                List<Pair<String, Long>> request = pipelineContext.getInput(CheckVersionInterceptor.class);
                map.put(accessKey, request);

                listener.onCheckServerVersionFail(map, pipelineError);
            }
        };
    }

    /**
     * Generic over the check node's class, whose input is a map from access key to requested pairs
     * and whose output is a flat package list. On end it regroups the list by each package's
     * access key and sends the request map and the grouped packages to
     * onCheckServerVersionSuccess. On an exception it sends an InterceptException to
     * onCheckRequestIntercept with its code, and any other error to onCheckServerVersionFail.
     */
    private static PipelineListener createCheckVersionPackageListener(Class<? extends com.bytedance.pipeline.PipelineChain<Map<String, List<Pair<String, Long>>>, List<UpdatePackage>>> className, final DownloadProgressListener listener) {
        if (listener == null) {
            return null;
        }
        return new PipelineListener() {

            @Override
            public <T> void onInterceptorEnd(PipelineContext<T> pipelineContext, PipelineChain chain) {
                super.onInterceptorEnd(pipelineContext, chain);
                List<UpdatePackage> packageList = pipelineContext.getOutput(className);
                Map<String, List<Pair<String, Long>>> map = pipelineContext.getInput(className);
                Map<String, List<UpdatePackage>> downloadPackageMap = new HashMap<>();
                // 按accessKey分组
                for (UpdatePackage updatePackage : packageList) {
                    // Example: packages p1 (key A), p2 (key B) and p3 (key A) give {A=[p1, p3],
                    // B=[p2]}. Order within each list follows packageList, and key order is not
                    // fixed because the map is a HashMap.
                    String key = updatePackage.getAccessKey();
                    List<UpdatePackage> packages = downloadPackageMap.get(key);
                    if (packages == null) {
                        packages = new ArrayList<>();
                    }
                    packages.add(updatePackage);
                    // put runs on every iteration. For a key already present it stores the same
                    // list again, so it only changes the map for a new key.
                    downloadPackageMap.put(key, packages);
                }

                // The request map is passed through as the node's input, not regrouped.
                listener.onCheckServerVersionSuccess(map, downloadPackageMap);
            }

            @Override
            public <T> void onInterceptorException(PipelineContext<T> pipelineContext, com.bytedance.pipeline.PipelineChain pipelineChain, Throwable pipelineError) {
                super.onInterceptorException(pipelineContext, pipelineChain, pipelineError);
                Map<String, List<Pair<String, Long>>> map = pipelineContext.getInput(className);
                // InterceptException is checked first, so an intercepted request reaches the
                // separate callback with its code and not the generic fail callback.
                if (pipelineError instanceof com.bytedance.pipeline.exception.InterceptException) {
                    com.bytedance.pipeline.exception.InterceptException exception = (com.bytedance.pipeline.exception.InterceptException) pipelineError;
                    listener.onCheckRequestIntercept(exception.getCode(), map, pipelineError);
                } else {
                    listener.onCheckServerVersionFail(map, pipelineError);
                }

            }
        };
    }
}
