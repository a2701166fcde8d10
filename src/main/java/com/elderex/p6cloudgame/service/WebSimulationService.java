package com.elderex.p6cloudgame.service;

/**
 * WebSimulationService:
 * 利用web模拟手机端一些功能进行调试
 */
public class WebSimulationService {
    //控制是否是模拟环境，用来切换不同环境
    public static boolean enableWebSimulation = false;

    //后台服务地址
    public static String backendUrl = "http://203.0.113.147:8081/zennorio/";
}
