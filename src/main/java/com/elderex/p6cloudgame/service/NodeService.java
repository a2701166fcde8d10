/*
 * Drives the cloud-game node selection flow, from fetching the node list to sending the chosen
 * node to the backend. `applyNodeList` requests the list through `WLCGConfig`. `NodeListListener`
 * stores the result in `NodeModel`, refreshes line info, and then opens the recommend-node dialog
 * on the UI thread. That dialog and the node-choose dialog each count down on a `Timer` and
 * confirm by themselves when the count runs out; a choice with latency above 100 gets a second
 * countdown dialog. Every path ends in `chooseNode`, which is synchronized because `Timer` threads
 * and the UI thread both call it, and which uses two static fields to drop a repeat of the same
 * node within one second.
 */
package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.component.LoadingProgressDialog;
import com.elderex.p6cloudgame.component.NodeListAdapter;
import com.elderex.p6cloudgame.listener.LineInfoUpdateListener;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.DeviceModel;
import com.elderex.p6cloudgame.model.NodeModel;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.IpUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.NetworkUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.elderex.p6cloudgame.utils.StringUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.elderex.p6cloudgame.utils.ViewUtil;
import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.gamesdk.WLCGConfig;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class NodeService {

    private static final String LOG_TAG = TagUtil.buildTag("NodeService");
    /**
     * 自动确认节点选择对话框显示时长
     */
    private static final int AUTO_CONFIRM_NODE_SECONDS = 10;
    /**
     * 自动确认推荐节点对话框显示时长
     */
    private static final int AUTO_CONFIRM_RECOMMEND_SECONDS = 5;
    /**
     * 自动确认高延迟对话框显示时长
     */
    private static final int AUTO_CONTINUE_HIGH_LATENCY_SECONDS = 5;

    /**
     * Last node passed on by `chooseNode` and the time it was accepted. Both are read and written
     * only inside the synchronized `chooseNode`, where they drop duplicate submissions.
     */
    private static String lastNodeId = "";
    private static long lastNodeTimeStamp = 0;
    /**
     * Debounce window in milliseconds; a repeat of the same node id within this many milliseconds,
     * inclusive, is ignored.
     */
    private static final long MIN_INTERVAL = 1000;

    /**
     * Entry point of the flow. The listener carries the activity so that the success callback can
     * show the recommend dialog and the error callback can show a failure alert.
     */
    public static void applyNodeList(MainActivity mainActivity) {
        NodeListListener listener = new NodeListListener(mainActivity);
        // 重新申请节点
        AccountModel account = AccountModel.getInstance();
        WLCGConfig.getNodeList(account.getGameId(), listener);//云游戏获取节点列表
    }

    /**
     * Precondition: the node list must be non-empty, otherwise indexing element 0 throws.
     * `showRecommendNode` checks this before calling.
     */
    public static NodeModel.NodeInfo getRecommendNode() {
        NodeModel.NodeInfo[] sortNodeList = NodeModel.getInstance().getNodeList();

        // Order used: non-full nodes first, then lower latency, then lower state value, then lower
        // numeric node id. Example: A (not full, latency 40, id "7"), B (full, latency 10) and C
        // (not full, latency 40, same state as A, id "3") sort as C, A, B, so C is recommended
        // even though B is fastest.
        Arrays.sort(sortNodeList, new Comparator<NodeModel.NodeInfo>() {
            @Override
            public int compare(NodeModel.NodeInfo o1, NodeModel.NodeInfo o2) {
                boolean fullOne = o1.state == NodeModel.NODE_STATE_FULL;
                boolean fullTwo = o2.state == NodeModel.NODE_STATE_FULL;

                if (fullOne != fullTwo) {
                    // A full node always sorts after any non-full one, whatever its latency.
                    return fullOne ? 1 : -1;
                } else {
                    int valueOne;
                    int valueTwo;
                    if (o1.latency != o2.latency) {
                        valueOne = o1.latency;
                        valueTwo = o2.latency;
                    } else if (o1.state != o2.state) {
                        valueOne = o1.state;
                        valueTwo = o2.state;
                    } else {
                        // Node ids are only parsed when latency and state both tie, so an id that
                        // is not an integer throws `NumberFormatException` only in that case.
                        valueOne = Integer.parseInt(o1.nodeId);
                        valueTwo = Integer.parseInt(o2.nodeId);
                    }
                    return valueOne - valueTwo;
                }
            }
        });

        // Because full nodes sort last, a full first element means every node is full.
        return sortNodeList[0];
    }

    /**
     * 弹出推荐节点对话框
     */
    public static void showRecommendNode(final MainActivity mainActivity) {
        // Shows the best node with a countdown that selects it automatically. An empty list only
        // shows a toast, which keeps `getRecommendNode` from indexing an empty array.
        if (NodeModel.getInstance().getNodeList().length == 0) {
            ToastUtil.makeText(mainActivity, R.string.text_node_not_exist_error, Toast.LENGTH_SHORT).show();
            return;
        }
        final NodeModel.NodeInfo recommendNode = getRecommendNode();

        // Every node is full here, so nothing is recommended and the user goes straight to the
        // manual list.
        if (recommendNode.state == NodeModel.NODE_STATE_FULL) {
            NodeService.showNodeChooseDialog(mainActivity);
        } else {
            final AlertDialog dialog = DialogManagerService.createBaseDialog(
                    mainActivity, R.layout.dialog_common_alter,
                    AlertDialogUtil.DialogAnimType.ALTER_DIALOG,
                    true, false, null);
            View dialogView = DialogManagerService.getDialogView(mainActivity, dialog);
            TextView title = (TextView) dialogView.findViewById(R.id.id_record_title);
            final TextView content = (TextView) dialogView.findViewById(R.id.id_text_alter_content);

            title.setText(R.string.text_title_remind);
            content.setText(Html.fromHtml(formatNodeStr(recommendNode,
                    mainActivity.getResources().getString(R.string.text_format_latency_simple),
                    mainActivity.getResources().getString(R.string.text_recommend_node_content))));

            final Button confirmBtn = (Button) dialogView.findViewById(R.id.id_alter_btn);

            // 首先将confirm按钮设置为有时限标题
            SpannableString confirmStr = new SpannableString(String.format(mainActivity.getResources()
                    .getString(R.string.text_btn_confirm_with_second), AUTO_CONFIRM_RECOMMEND_SECONDS));
            StringUtil.formatCountDownText(confirmStr, 2);
            confirmBtn.setText(confirmStr);

            // The button tag holds the remaining seconds, shared between the timer thread and the
            // initial label.
            confirmBtn.setTag(AUTO_CONFIRM_RECOMMEND_SECONDS);

            // 设置自动提交定时器
            final Timer timer = new Timer();
            // Ticks every second after a one-second delay. Starting from 5, the ticks at 1–5 s
            // lower the tag to 0, and the tick at about 6 s confirms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogUtil.i(LOG_TAG, "recommend node timer");

                    // The tag is read and decremented on the timer thread; only the label update
                    // is posted to the UI thread.
                    int second = (int) confirmBtn.getTag();
                    if (second > 0) {
                        confirmBtn.setTag(second - 1);
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SpannableString spannableString = new SpannableString(String.format(mainActivity
                                        .getResources().getString(R.string.text_btn_confirm_with_second), second - 1));
                                StringUtil.formatCountDownText(spannableString, 2);
                                confirmBtn.setText(spannableString);
                            }
                        });
                    } else {
                        // Countdown finished: stop the timer so it cannot fire again, then select
                        // the recommended node. `chooseNode` posts its own UI work.
                        timer.cancel();
                        timer.purge();
                        dialog.dismiss();
                        chooseNode(recommendNode.nodeId, mainActivity);
                    }
                }
            }, 1000, 1000);

            // 设置快速取消触发事件
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Cancelling the dialog must also stop the timer, otherwise the countdown
                    // would still pick the node after the dialog is gone.
                    timer.cancel();
                    timer.purge();
                    dialog.dismiss();
                }
            });

            // 设置本次选择确认按钮
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A manual confirm stops the countdown first, so the timer cannot submit the
                    // same node a second time.
                    ViewUtil.fastClickAvoid(view);
                    timer.cancel();
                    timer.purge();
                    dialog.dismiss();
                    chooseNode(recommendNode.nodeId, mainActivity);
                }
            });

            // The second button hands over to the manual node list and stops this countdown so it
            // does not select the recommended node in the background.
            Button alterBtn = (Button) dialogView.findViewById(R.id.id_alter_btn2);
            alterBtn.setVisibility(View.VISIBLE);
            alterBtn.setText(R.string.text_switch_node);
            alterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtil.fastClickAvoid(view);
                    dialog.dismiss();
                    timer.cancel();
                    timer.purge();
                    showNodeChooseDialog(mainActivity);
                }
            });

            // Closing discards the recommendation without choosing any node.
            ImageView closeBtn = dialogView.findViewById(R.id.id_btn_close);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtil.fastClickAvoid(view);
                    dialog.dismiss();
                    timer.cancel();
                    timer.purge();
                }
            });
        }
    }

    /**
     * Lists every node from `NodeModel` and lets the user pick one. When the countdown expires, it
     * confirms whichever row is selected at that moment.
     */
    public static void showNodeChooseDialog(final MainActivity mainActivity) {
        final NodeModel nodeModel = NodeModel.getInstance();

        final AlertDialog dialog = DialogManagerService.createBaseDialog(
                mainActivity, R.layout.dialog_node_list,
                AlertDialogUtil.DialogAnimType.INFO_DIALOG
        );

        View dialogView = DialogManagerService.getDialogView(mainActivity, dialog);

        // 注册节点列表伸缩动画
        ListView nodeListView = dialogView.findViewById(R.id.id_node_list_view);
        // The adapter's `chooseIndex` marks the selected row, and `getChooseNodeId` maps it to the
        // id that is later confirmed.
        final NodeListAdapter adapter = new NodeListAdapter(mainActivity, nodeModel.getNodeList());
        nodeListView.setAdapter(adapter);

        // 设置节点切换点击动画
        nodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks on the row that is already selected, or on a full node, do nothing: no
                // sound, no redraw, and the selection stays as it was.
                if (adapter.chooseIndex != position && !nodeModel.checkIsFull(position)) {
                    AudioEffectService.onButtonClick(mainActivity);
                    adapter.chooseIndex = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });

        OverScrollDecoratorHelper.setUpOverScroll(nodeListView);

        // 设置Alter Dialog的确认按钮，并注册触发器
        final Button confirmBtn = (Button) dialogView.findViewById(R.id.id_alter_btn);

        // 首先将confirm按钮设置为有时限标题
        SpannableString confirmStr = new SpannableString(String.format(mainActivity.getResources()
                .getString(R.string.text_btn_confirm_with_second), AUTO_CONFIRM_NODE_SECONDS));
        StringUtil.formatCountDownText(confirmStr, 2);
        confirmBtn.setText(confirmStr);

        // The tag starts at 10, so auto-confirm comes on the tick at about 11 s.
        confirmBtn.setTag(AUTO_CONFIRM_NODE_SECONDS);

        // 设置自动提交定时器
        final Timer timer = new Timer();
        // The same countdown scheme as the recommend dialog, but the final step runs on the UI
        // thread.
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                LogUtil.i(LOG_TAG, "node choose timer");

                int second = (int) confirmBtn.getTag();
                if (second > 0) {
                    confirmBtn.setTag(second - 1);
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SpannableString spannableString = new SpannableString(String.format(mainActivity.getResources()
                                    .getString(R.string.text_btn_confirm_with_second), second - 1));
                            StringUtil.formatCountDownText(spannableString, 2);
                            confirmBtn.setText(spannableString);
                        }
                    });
                } else {
                    dialog.dismiss();
                    timer.cancel();
                    timer.purge();
                    // `onChooseNodeConfirm` may build a new dialog, so it is posted to the UI
                    // thread rather than run on the timer thread.
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onChooseNodeConfirm(mainActivity, adapter.getChooseNodeId());
                        }
                    });
                }
            }
        };
        timer.schedule(task, 1000, 1000);

        // 设置快速取消触发事件
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Stops the countdown when the dialog is cancelled, so no node is submitted
                // afterwards.
                timer.cancel();
                timer.purge();
                dialog.dismiss();
            }
        });

        // 设置本次选择确认按钮
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.fastClickAvoid(view);
                dialog.dismiss();
                timer.cancel();
                timer.purge();
                // Confirms the row selected now, not the one selected when the dialog opened.
                onChooseNodeConfirm(mainActivity, adapter.getChooseNodeId());
            }
        });
        // Closes the list and stops the timer without confirming any node.
        ImageView closeBtn = dialogView.findViewById(R.id.id_btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                timer.cancel();
                timer.purge();
            }
        });
    }

    /**
     * Fills `formatStr` with node name, formatted latency and the coloured HTML state label, in
     * that order. The result is meant for `Html.fromHtml`.
     */
    private static String formatNodeStr(final NodeModel.NodeInfo nodeInfo, String latencyFormat, String formatStr) {
        return String.format(formatStr, nodeInfo.nodeName,
                NetworkUtil.formatNodeLatencyStr(nodeInfo.latency, latencyFormat),
                formatNodeStateStr(nodeInfo.state));
    }

    /**
     * Checks the chosen id before submitting it. An unknown id is reported, a latency above 100
     * needs a second confirmation, and anything else goes straight to `chooseNode`.
     */
    private static void onChooseNodeConfirm(final MainActivity mainActivity, final String selectNodeId) {
        // 从NodeModel取得节点详情信息
        NodeModel.NodeInfo nodeInfo = NodeModel.getInstance().getNodeInfoById(selectNodeId);

        // A null lookup is logged, posted as a `ClientException` and shown as a toast. No node is
        // submitted. Example: latency 100 is submitted directly, while 101 opens the warning
        // dialog.
        if (nodeInfo == null) {
            String error = "用户选择了不存在的NodeID:" + selectNodeId;
            LogUtil.e(LOG_TAG, error);
            PostExceptionUtil.postException(
                    mainActivity, "onChooseNodeConfirm", error, null, "ClientException");
            ToastUtil.makeText(mainActivity, R.string.text_node_not_exist_error, Toast.LENGTH_SHORT).show();
        } else if (nodeInfo.latency > 100) {
            // 显示再次确认框
            final AlertDialog dialog = DialogManagerService.createBaseDialog(
                    mainActivity,
                    R.layout.dialog_common_alter,
                    AlertDialogUtil.DialogAnimType.ALTER_DIALOG,
                    true,
                    false,
                    null
            );
            View dialogView = DialogManagerService.getDialogView(mainActivity, dialog);
            TextView title = (TextView) dialogView.findViewById(R.id.id_record_title);
            final TextView content = (TextView) dialogView.findViewById(R.id.id_text_alter_content);

            title.setText(R.string.text_title_remind);
            content.setText(R.string.text_high_latency_remind);

            final Button confirmBtn = (Button) dialogView.findViewById(R.id.id_alter_btn);

            // 首先将confirm按钮设置为有时限标题
            SpannableString confirmStr = new SpannableString(String.format(mainActivity.getResources()
                    .getString(R.string.text_btn_continue_with_second), AUTO_CONTINUE_HIGH_LATENCY_SECONDS));
            StringUtil.formatCountDownText(confirmStr, 2);
            confirmBtn.setText(confirmStr);

            // Five-second countdown; if the user does nothing, it continues with the high-latency
            // node.
            confirmBtn.setTag(AUTO_CONTINUE_HIGH_LATENCY_SECONDS);

            // 设置自动提交定时器
            final Timer timer = new Timer();
            // Expiry submits the node from the timer thread; `chooseNode` moves its own UI work
            // onto the UI thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogUtil.i(LOG_TAG, "high latency timer");

                    int second = (int) confirmBtn.getTag();
                    if (second > 0) {
                        confirmBtn.setTag(second - 1);
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SpannableString spannableString = new SpannableString(String.format(mainActivity
                                        .getResources().getString(R.string.text_btn_continue_with_second), second - 1));
                                StringUtil.formatCountDownText(spannableString, 2);
                                confirmBtn.setText(spannableString);
                            }
                        });
                    } else {
                        // Countdown at zero: the user is taken to accept the high latency.
                        dialog.dismiss();
                        timer.cancel();
                        timer.purge();
                        chooseNode(selectNodeId, mainActivity);
                    }
                }
            }, 1000, 1000);

            // 设置快速取消触发事件
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialog.dismiss();
                    timer.cancel();
                    timer.purge();
                }
            });

            // 设置本次选择确认按钮
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtil.fastClickAvoid(view);
                    dialog.dismiss();
                    timer.cancel();
                    timer.purge();
                    chooseNode(selectNodeId, mainActivity);
                }
            });

            // Lets the user go back to the full node list instead of accepting the high-latency
            // node.
            Button alterBtn = (Button) dialogView.findViewById(R.id.id_alter_btn2);
            alterBtn.setVisibility(View.VISIBLE);
            alterBtn.setText(R.string.text_switch_node);
            alterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    timer.cancel();
                    timer.purge();
                    showNodeChooseDialog(mainActivity);
                }
            });

            ImageView closeBtn = dialogView.findViewById(R.id.id_btn_close);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    timer.cancel();
                    timer.purge();
                }
            });
        } else {
            // 向服务器发送节点选择成功的数据
            chooseNode(selectNodeId, mainActivity);
        }
    }

    /**
     * Thin static access to the model lookup; returns null for an unknown id.
     */
    public static NodeModel.NodeInfo getNodeInfoById(String nodeId) {
        return NodeModel.getInstance().getNodeInfoById(nodeId);
    }

    /**
     * Can be called off the UI thread, so the whole prompt is posted there. Confirming it
     * refreshes line info and then reopens the node list.
     */
    public static void onChooseNodeFull(final MainActivity mainActivity) {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogUtil.showConfirmCancelAlter(mainActivity, R.string.text_title_remind,
                        R.string.text_node_line_full, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 信息拉取成功后自动显示节点选择
                                BackendService.queryLineInfo(mainActivity, new LineInfoUpdateListener() {
                                    @Override
                                    public void afterUpdate(MainActivity activity) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Line info has been refreshed, so the list is
                                                // rebuilt from current data.
                                                showNodeChooseDialog(mainActivity);
                                            }
                                        });
                                    }
                                });
                            }
                        }, false, null);
            }
        });
    }

    /*
     * 以下为Listener实现类
     * */

    private static class NodeListListener implements ResutCallBackListener {
        /**
         * Result handler for `WLCGConfig.getNodeList`. Both outcomes first close the loading
         * dialog.
         */
        private static final String LOG_TAG = TagUtil.buildTag("NodeListListener");

        private MainActivity mainActivity;

        public NodeListListener(MainActivity fragmentActivity) {
            mainActivity = fragmentActivity;
        }

        @Override
        public void succes(String result) {
            // The loading dialog is closed before parsing so it does not stay on screen during the
            // next steps.
            LoadingProgressDialog.close();

            // Expects a JSON object whose `nodeResult` array describes the nodes. The array is
            // passed as-is to `NodeModel.updateNodeList`.
            JSONObject jsonObj = JSONObject.parseObject(result);
            JSONArray jsonArr = jsonObj.getJSONArray("nodeResult");

            NodeModel nodeModel = NodeModel.getInstance();
            nodeModel.updateNodeList(jsonArr);

            // 信息拉取成功后自动显示推荐节点
            BackendService.queryLineInfo(mainActivity, new LineInfoUpdateListener() {
                @Override
                public void afterUpdate(final MainActivity activity) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The recommend dialog comes up only after the node list is stored and
                            // line info is refreshed, so its ranking uses the new data.
                            NodeService.showRecommendNode(NodeListListener.this.mainActivity);
                        }
                    });
                }
            });
        }

        @Override
        public void error(int code, String result) {
            // On failure no node dialog opens; the user only sees an alert with the error code.
            LoadingProgressDialog.close();

            // The code and raw result are kept together in the posted exception for diagnosis.
            String errStr = String.format("获取节点测速信息失败. %d, %s", code, result);
            LogUtil.e(LOG_TAG, errStr);
            PostExceptionUtil.postException(mainActivity, "nodeListListener", errStr, null, "GSDKException");

            // 提示错误信息
            String errMsg = String.format(mainActivity.getResources().getString(R.string.text_apply_node_list_failed), code);
            // The user-facing message embeds only the numeric code.
            AlertDialogUtil.showCommonInfoAlter(mainActivity, mainActivity.getResources()
                    .getString(R.string.text_title_remind), errMsg);
        }
    }

    /**
     * Maps a node state to a coloured HTML label for `Html.fromHtml`.
     */
    public static String formatNodeStateStr(int state) {
        switch (state) {
            case NodeModel.NODE_STATE_IDLE:
                return "<font color='#3FCD13'>空闲</font>";
            case NodeModel.NODE_STATE_LITTLE:
                return "<font color='#F9AA00'>少量</font>";
            case NodeModel.NODE_STATE_CROWDED:
                return "<font color='#E77608'>拥挤</font>";
            case NodeModel.NODE_STATE_HOT:
                return "<font color='#FF4D35'>火爆</font>";
            // Any state other than the four listed, including `NODE_STATE_FULL`, gets the grey
            // full label.
            default:
                return "<font color='#646c6e'>已满</font>";
        }
    }

    /**
     * Synchronized because countdown timers and UI clicks can call it at the same time, and both
     * read and update the debounce fields.
     */
    public static synchronized void chooseNode(String selectNodeId, MainActivity mainActivity) {
        // With no open id there is nothing to submit under, so the call returns quietly and the
        // debounce fields stay untouched.
        if (AccountModel.getInstance().getOpenId() == null) return;
        long now = new Date().getTime();
        // Example: `chooseNode("5")` at t=0 goes through, a second "5" at t=800 ms is dropped, and
        // one at t=1200 ms goes through. A different id at t=800 ms also goes through.
        if (selectNodeId.equals(lastNodeId) && now - lastNodeTimeStamp <= MIN_INTERVAL) {
            return;
        }
        // The fields are set before the IP check, so a call that stops on an empty IP still blocks
        // a retry of the same node within the next second.
        lastNodeId = selectNodeId;
        lastNodeTimeStamp = now;
        // The choose-node event is reported before the IP is known, so it is reported even when
        // the request ends below for lack of an address.
        EventReportService.reportGameAction(mainActivity, EventReportService.GameAction.CHOOSE_NODE_SUCCESS);

        String playerIp = IpUtil.getIPAddress(mainActivity);

        // An empty address means no network; the user gets a long toast and no request is sent.
        if (playerIp.equals("")) {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.makeText(mainActivity, R.string.text_network_no_access, Toast.LENGTH_LONG).show();
                }
            });
            return;
        } else {
            DeviceModel.getInstance().setIpAddress(playerIp);
        }

        // The backend request and the loading dialog run on the UI thread because this method is
        // also called from `Timer` threads.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingProgressDialog.show(mainActivity, R.string.text_game_loading, 5);
                // Stream settings come from stored preferences and default to bitrate 3500 and 30
                // fps when unset.
                int bitrate = StorageUtil.getPreferenceInt(mainActivity, "bitrateValue", 3500);
                int frameRate = StorageUtil.getPreferenceInt(mainActivity, "fpsValue", 30);
                BackendService.chooseNode(AccountModel.getInstance().getOpenId(), playerIp, selectNodeId,
                        bitrate, frameRate, DeviceModel.getInstance().getCodecType(), mainActivity);
            }
        });
    }
}
