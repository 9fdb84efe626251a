/*
 * Resolves host names for the knowledge-search HTTP client. On each lookup it chooses between the
 * app's HTTP-DNS helper and OkHttp's system resolver, based on a setting read from the search
 * task's model context.
 */
package cn.mividor.phonekey.model;

import cn.mividor.phonekey.util.net.network.HttpUtils;
import cn.mividor.phonekey.util.project.HttpdnsDataUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

class HttpDnsResolver implements Dns {
    final KnowledgeSearchRunnable searchTask;

    HttpDnsResolver(KnowledgeSearchRunnable searchTask){
        this.searchTask = searchTask;
    }

    /**
     * 获取域名所对应的ip
     */
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (HttpdnsDataUtils.getIsOpenHttpDns(searchTask.model.context)) {// 判断是否开启httpdns
            return HttpUtils.loadDnsAnalysis(hostname, searchTask.model.context);
        } else {
            // Falls back to Dns.SYSTEM, the platform resolver, when the setting is off.
            return SYSTEM.lookup(hostname);

        }
    }
}
