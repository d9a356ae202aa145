package cn.evmerix.xiangjian.service;
