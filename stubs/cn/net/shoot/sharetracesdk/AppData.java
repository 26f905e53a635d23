package cn.net.shoot.sharetracesdk;

/**
 * Stand-in for ShareTrace's AppData (not served by any registry): the parameters an install was
 * shared with. The stand-in has no install data, so none is ever handed out.
 */
public class AppData {

    private String paramsData;

    public String getParamsData() {
        return paramsData;
    }
}
