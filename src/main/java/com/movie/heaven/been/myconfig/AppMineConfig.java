package com.movie.heaven.been.myconfig;

/**
 * The Mine tab's server config (the value of the config entry "fragment_mine"): the notice text
 * (may hold HTML links), and whether the agent panel and the reward entry are shown.
 */
public class AppMineConfig {

    /**
     * May hold HTML links, so it has to be rendered as HTML rather than as plain text.
     */
    private String notice_text;
    /**
     * Both flags are false, the panel and the entry hidden, when the config omits them.
     */
    private boolean is_agent_show;
    private boolean is_reward_show;

    public String getNotice_text() {
        return notice_text;
    }

    public boolean isIs_agent_show() {
        return is_agent_show;
    }

    public boolean isIs_reward_show() {
        return is_reward_show;
    }
}
