package host;

import com.dorvilin.wxaccount.accept.event.model.SubscribeEventAccept;
import com.dorvilin.wxaccount.accept.service.WxAcceptService;
import com.dorvilin.wxaccount.response.TextResponse;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.annotation.Bean;

/**
 * The host's part: an application that loads the library through its auto-configuration and
 * names one handler bean.
 */
@SpringBootConfiguration
@EnableAutoConfiguration
public class HostApplication {

    /**
     * Subscribe events find their handler by this bean name, so the name must stay as written.
     */
    @Bean("WX-EVENT-SUBSCRIBE")
    public WxAcceptService<SubscribeEventAccept> subscribeHandler() {
        // Only the content is set here. The reply's To and From are filled from the event, as the
        // callback test shows.
        return accept -> new TextResponse("welcome " + accept.getEventKey());
    }
}
