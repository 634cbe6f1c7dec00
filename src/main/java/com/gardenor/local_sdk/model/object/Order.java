package com.gardenor.local_sdk.model.object;

import com.basesdk.model.interfaces.IOrder;
import com.basesdk.model.interfaces.ITicketLine;
import com.gardenor.local_sdk.api.base.SdkApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Order extends JsonParcelable implements IOrder {
    public static final Creator<Order> CREATOR = creator(Order.class);

    private String id;
    private String movieTitle;
    private String theaterName;
    private Date showtimeDate;
    private int bookingFee;
    private List<TicketLine> ticketLines = new ArrayList<>();

    public static Order fromJson(String json) {
        return SdkApi.getGson().fromJson(json, Order.class);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getMovieTitle() {
        return movieTitle;
    }

    @Override
    public String getTheaterName() {
        return theaterName;
    }

    @Override
    public Date getShowtimeDate() {
        return showtimeDate;
    }

    @Override
    public int getBookingFee() {
        return bookingFee;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public List<ITicketLine> getTicketLines() {
        return (List) ticketLines;
    }

    @Override
    public String getOrderAsJson() {
        return SdkApi.getGson().toJson(this);
    }
}
