package cn.mividor.phonekey.bean;

/**
 * Entry of HttpHelper's test mock list. No caller reads any member of it.
 */
public class UITestHttpMockBean {
}
