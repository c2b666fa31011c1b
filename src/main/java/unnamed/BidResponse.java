package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/** The server's answer to a BidRequest (OpenRTB form): the seats' bids, or a no-bid reason. */
public class BidResponse {

    @JSONField(name = "id")
    public String requestId;

    @JSONField(name = "seatbid")
    public List<Seat> seats;

    @JSONField(name = "nbr")
    public String message;

    public static class Seat {
        @JSONField(name = "bid")
        public List<Bid> bids;

        public static class Bid {
            @JSONField(name = "price")
            public String price;

            @JSONField(name = "adid")
            public String adId;

            @JSONField(name = "adtype")
            public String adType;
        }
    }
}
