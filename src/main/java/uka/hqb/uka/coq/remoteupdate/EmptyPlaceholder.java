package uka.hqb.uka.coq.remoteupdate;

//仅作为PluginUpdaterFactory构造方法的参数类型
public class EmptyPlaceholder {

}
