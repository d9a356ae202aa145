package cn.evmerix.xiangjian.adapter.question;
