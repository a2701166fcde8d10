/*
 * Holds the node list used for node selection. updateNodeList rebuilds it from a JSON array of
 * nodeId, nodeName and pingResult. updateNodeState then writes state values onto entries by
 * matching nodeId, and checkIsFull reads one entry's state by array position.
 */
package com.elderex.p6cloudgame.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import lombok.Data;

/**
 * 节点Model
 */
@Data
public class NodeModel {
    public static final int NODE_STATE_IDLE = 0;
    public static final int NODE_STATE_LITTLE = 1;
    public static final int NODE_STATE_CROWDED = 2;
    public static final int NODE_STATE_HOT = 3;
    public static final int NODE_STATE_FULL = 4;

    private static NodeModel instance = new NodeModel();

    public static NodeModel getInstance() {
        return instance;
    }

    /**
     * An inner, non-static class, so each entry is created through this model. state starts at 0,
     * the same value as NODE_STATE_IDLE, until updateNodeState sets it.
     */
    public class NodeInfo {
        public String nodeId;
        public String nodeName;
        public int latency;
        public int state;
    }

    private NodeInfo[] nodeList = null;
    private String currentGameNodeId = "";

    public void updateNodeList(JSONArray nodeArray) {
        // The array is replaced, not merged, so states written before this call are lost and must
        // be applied again.
        nodeList = new NodeInfo[nodeArray.size()];
        for (int i = 0; i < nodeArray.size(); i++) {
            JSONObject jsonObject = nodeArray.getJSONObject(i);
            nodeList[i] = new NodeInfo();
            nodeList[i].nodeId = jsonObject.getString("nodeId");
            nodeList[i].nodeName = jsonObject.getString("nodeName");
            // The latency comes from pingResult and reads as 0 when that key is missing.
            nodeList[i].latency = jsonObject.getIntValue("pingResult");

        }
    }

    /**
     * Iterates nodeList directly, so updateNodeList must run first. State entries whose nodeId
     * matches no node are skipped.
     */
    public void updateNodeState(JSONArray stateArray) {
        for (int i = 0; i < stateArray.size(); i++) {
            JSONObject jsonObject = stateArray.getJSONObject(i);
            int tmpState = jsonObject.getIntValue("state");
            String tmpNodeId = jsonObject.getString("nodeId");
            for (NodeInfo nodeInfo : nodeList) {
                if (nodeInfo.nodeId.equals(tmpNodeId)) {
                    nodeInfo.state = tmpState;
                    break;
                }
            }
        }
    }

    public NodeInfo getNodeInfoById(String id) {
        // Returns null when no list has been loaded yet or no entry has the id.
        if (nodeList != null) {
            for (NodeInfo nodeInfo : nodeList) {
                if (nodeInfo.nodeId.equals(id)) {
                    return nodeInfo;
                }
            }
        }
        return null;
    }


    public boolean checkIsFull(int index) {
        // The length check turns an index past the end into false; for example, with three nodes,
        // index 3 gives false.
        return nodeList.length > index && nodeList[index].state == NODE_STATE_FULL;
    }
}
