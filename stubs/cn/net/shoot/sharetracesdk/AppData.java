// Stand-in for the ShareTrace install-tracking SDK (cn.net.shoot.sharetracesdk), which no registry serves; it has no install data.
package cn.net.shoot.sharetracesdk;

/**
 * Stand-in for ShareTrace's AppData: the parameters an install was
 * shared with. The stand-in has no install data, so none is ever handed out.
 */
public class AppData {

    private String paramsData;

    public String getParamsData() {
        return paramsData;
    }
}
