/*
 * Fetches role lists, server lists and combined server-and-role lists from the RocketCn game-info
 * service and hands each result to a listener as a JSON string. Each success path serializes the
 * SDK object with Gson. The two server paths then reparse that text with org.json and pass the
 * zone array to convertServerIdInplace, which rewrites every server_id as a string before the text
 * is rebuilt. Every failure path reports false with a small code and message object from
 * getErrorInfo, and the listener may be null in all three calls.
 */
package com.lannorio.rocketcn;

import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gameinfo.api.RoleList;
import com.bytedance.ttgame.module.gameinfo.api.ServerList;
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.gameserverlist.RoleListListener;
import com.lannorio.gameserverlist.ServerListAgent;
import com.lannorio.gameserverlist.ServerListListener;
import com.lannorio.gameserverlist.ServerRoleListListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RocketCNServerListAgent extends ServerListAgent {

    /**
     * Walks the zones, each with an optional server_list array, and turns each server's server_id
     * into its string form, so {"server_id": 10001} becomes {"server_id": "10001"} and an id that
     * is already a string stays the same. The array is changed in place, so the caller must
     * re-serialize the same JSONArray, or the object holding it, to see the result.
     */
    private static void convertServerIdInplace(JSONArray zoneList) {
        int x = zoneList.length();
        for(int i = 0;i < x;i++) {
            try {
                // getJSONObject throws on an element that is not an object, and the catch then
                // breaks. Earlier zones are already converted, but the zones after it keep their
                // original ids.
                JSONObject zone = zoneList.getJSONObject(i);
                if (zone == null)  {
                    continue;
                }
                JSONArray serverList = zone.optJSONArray("server_list");
                // A missing or non-array server_list gives null and the zone is skipped; entries
                // that are not objects are skipped one at a time.
                for(int j = 0; serverList != null && j < serverList.length(); j++) {
                    JSONObject server = serverList.optJSONObject(j);
                    if (server == null) {
                        continue;
                    }
                    // A server without an id is left as it is, and the rest are still converted.
                    if (!server.has("server_id")) {
                        continue;
                    }
                    // get() returns the parsed value, and its toString gives the text, e.g. an
                    // Integer 10001 gives "10001".
                    String serverId = server.get("server_id").toString();
                    server.put("server_id", serverId);
                }
            } catch (JSONException e) {
                Logger.e(TAG,"convertServerIdInplace has an exception:" + e);
                break;
            }
        }
    }

    @Override
    public void getRoleList(final RoleListListener listener) {
        RocketCn.getInstance().getComponent(IGameInfoService.class).getRoleList(new IGameInfoService.GetGameInfoCallback<RoleList>() {
            @Override
            public void onSuccess(RoleList roleList) {
                Gson gson = new Gson();
                // Only the value of getRoleList() is serialized, not the RoleList wrapper itself.
                String roleListStr = gson.toJson(roleList.getRoleList());
                Log.d(TAG, "onSuccess ");
                if (listener != null) {
                    listener.onGetResult(true, roleListStr);
                }
            }

            @Override
            public void onFail(GSDKError gsdkError) {
                if (listener != null) {
                    listener.onGetResult(false, getErrorInfo(gsdkError));
                }
            }
        });
    }

    @Override
    public void getServerList(String gameInfo, final ServerListListener listener) {
        RocketCn.getInstance().getComponent(IGameInfoService.class).getServerList(gameInfo, new IGameInfoService.GetGameInfoCallback<ServerList>() {

            @Override
            public void onSuccess(ServerList serverList) {
                Log.d(TAG, "getServerList onSuccess ");
                Gson gson = new Gson();
                // Serializing just the zone list puts the zone array at the top level, which is
                // the shape convertServerIdInplace takes.
                String serverListStr = gson.toJson(serverList.getZoneList());

                try {
                    JSONArray zoneList = new JSONArray(serverListStr);
                    convertServerIdInplace(zoneList);
                    serverListStr = zoneList.toString();
                } catch (Exception e) {
                    Logger.e(TAG,"getServerList has an exception: " + e);
                }
                if (listener != null) {
                    listener.onGetResult(true, serverListStr);
                }
            }

            @Override
            public void onFail(GSDKError gsdkError) {
                if (listener != null) {
                    listener.onGetResult(false, getErrorInfo(gsdkError));
                }
            }
        });
    }

    @Override
    public void getServerAndRoleList(String gameInfo, final ServerRoleListListener listener) {
        RocketCn.getInstance().getComponent(IGameInfoService.class).getServerAndRoleList(gameInfo, new IGameInfoService.GetGameInfoCallback<ServerRoleList>() {
            @Override
            public void onSuccess(ServerRoleList serverRoleList) {
                Log.d(TAG, "getServerAndRoleList onSuccess ");
                Gson gson = new Gson();
                // Here the whole ServerRoleList is serialized, so the zones sit under a key
                // instead of at the top level.
                String serverRoleListStr = gson.toJson(serverRoleList);
                try {
                    JSONObject serverRoles = new JSONObject(serverRoleListStr);
                    // Without a zone_list key, the Gson output goes out unchanged. getJSONArray
                    // throws if the value is not an array, which also leaves the original text in
                    // place.
                    if (serverRoles.has("zone_list")) {
                        JSONArray zoneList = serverRoles.getJSONArray("zone_list");
                        convertServerIdInplace(zoneList);
                        serverRoleListStr = serverRoles.toString();
                    }
                } catch (JSONException e) {
                    Logger.e(TAG,"getServerAndRoleList has an exception: " + e);
                }
                if (listener != null) {
                    listener.onGetResult(true, serverRoleListStr);
                }
            }

            @Override
            public void onFail(GSDKError gsdkError) {
                if (listener != null) {
                    listener.onGetResult(false, getErrorInfo(gsdkError));
                }
            }
        });
    }

    /**
     * Builds the failure payload {"code": ..., "message": ...} from the error. A null error gives
     * "{}", so listeners always receive a JSON object.
     */
    private String getErrorInfo(GSDKError gsdkError) {
        JSONObject errorJson = new JSONObject();
        if (gsdkError != null) {
            try {
                errorJson.put("code", gsdkError.getCode());
                errorJson.put("message", gsdkError.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorJson.toString();
    }
}
