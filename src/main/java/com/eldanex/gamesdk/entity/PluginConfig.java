package com.eldanex.gamesdk.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * Versions of the container and its plugins, and whether a remote game plugin may be loaded.
 */
@Getter
@Setter
public class PluginConfig {
    public String wlcgsdkVerName;
    public String containerVerName;
    public int containerVerCode;
    public String gamePluginName;
    public String gamePluginVerName;
    public int gamePluginVerCode;
    public int gamePluginBaseVerCode;
    public String gameLibraryVerName;
    public String fenlaLiaName;
    public String fenlaLiaVerName;
    public int fenlaLiaVerCode;
    public int fenlaLiaBaseVerCode;
    public boolean loadRemotePlugin;
}
