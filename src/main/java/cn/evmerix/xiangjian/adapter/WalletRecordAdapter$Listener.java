package cn.evmerix.xiangjian.adapter;
