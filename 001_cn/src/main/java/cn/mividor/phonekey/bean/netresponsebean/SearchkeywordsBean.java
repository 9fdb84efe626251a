package cn.mividor.phonekey.bean.netresponsebean;

/**
 * Search hint text; data is the text.
 */
public class SearchkeywordsBean extends NetBaseBean<String> {
}
