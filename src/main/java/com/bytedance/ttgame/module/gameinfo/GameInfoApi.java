/*
 * Declares three GETs on the SDK server whose answers wrap the list in GameInfoResponse's data;
 * the boolean asks the client to add its common parameters.
 */
package com.bytedance.ttgame.module.gameinfo;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.module.gameinfo.api.RoleList;
import com.bytedance.ttgame.module.gameinfo.api.ServerList;
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList;

/** The game's server and role lists from the SDK server; a null argument is left out of the query. */
public interface GameInfoApi {
    /**
     * app_id is a boxed Long so that GameInfoService can send null and leave it out when there is
     * no app id.
     */
    @GET("gsdk/gameinfo/server_list")
    Call<GameInfoResponse<ServerList>> getServerList(@AddCommonParam boolean commonParam,
            @Query("game_version") String gameVersion, @Query("app_id") Long appId,
            @Query("role_type_verify") String roleTypeVerify);

    /**
     * A null server_id drops that filter; GameInfoService passes null when no server is given.
     */
    @GET("gsdk/gameinfo/role_list")
    Call<GameInfoResponse<RoleList>> getRoleList(@AddCommonParam boolean commonParam,
            @Query("token") String token, @Query("server_id") Long serverId);

    @GET("gsdk/gameinfo/server_role_list")
    Call<GameInfoResponse<ServerRoleList>> getServerAndRoleList(@AddCommonParam boolean commonParam,
            @Query("game_version") String gameVersion, @Query("token") String token, @Query("app_id") Long appId,
            @Query("role_type_verify") String roleTypeVerify);
}
