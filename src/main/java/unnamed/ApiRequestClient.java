/*
 * Builds JSON POST requests for a server API and sends them through two request builders. The
 * plain methods put their arguments straight into a JSON object and send it through the inherited
 * requestBuilder() chain. The other methods except postTextDirect build an inner body, add a fresh
 * id from nextId(), AES-encrypt the body's text and send it as one field of an outer object
 * through JsonApiRequest. postTextDirect instead sends its plain field through JsonApiRequest. The
 * id seed is the only state kept between calls, and every method catches its own exceptions
 * instead of throwing them.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseRequest;
import com.telmeno.core.base.net.JsonApiRequest;
import com.telmeno.core.encode.AESUtils;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Each public post method fetches its URL from the inherited getUrl, builds its parameters and
 * starts the request before returning; results come back only through the Volley listeners passed
 * in.
 */
public class ApiRequestClient extends BaseRequest {

    /**
     * The starting value mixes the clock with a random UUID hash, which may be negative, so two
     * instances created in the same millisecond still start from different seeds.
     */
    private long idSeed = System.currentTimeMillis() + UUID.randomUUID().hashCode();
    // Advances the seed by the current nano time and returns it as a request id.
    private long nextId() {
        final long lstart = System.currentTimeMillis();
        // The long addition wraps silently on overflow. Example: a seed of 1000 with nanoTime 50
        // returns 1050, and a later call with nanoTime 80 returns 1130.
        idSeed += System.nanoTime();
        final long lend = System.currentTimeMillis() - lstart; if (lend > 1698407880750L) { System.out.println(lend + StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));}
        return idSeed;
    }

    /**
     * Overrides a hook of BaseRequest; the string is decoded again on every call rather than
     * stored.
     */
    @Override
    protected String getFunName() {
        final long lstart = System.currentTimeMillis();
        final String funName = StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    });
        final long lend = System.currentTimeMillis() - lstart; if (lend > 1698407880750L) { System.out.println(lend + StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));}
        return funName;
    }

    /**
     * Protected, so only subclasses or classes in this package can create it. The context goes to
     * BaseRequest and comes back as the inherited mContext used by the JsonApiRequest builders.
     */
    protected ApiRequestClient(Context context) {
        super(context);
    }
    
    /**
     * Used by the encrypted methods so that amounts are sent as text with exactly three decimals.
     */
    public BigDecimal formatDecimal(double input) {
        final long lstart = System.currentTimeMillis();
        // new BigDecimal(double) takes the exact binary value before rounding, and toString keeps
        // trailing zeros, so 0.1 becomes "0.100". NaN or an infinite value throws
        // NumberFormatException, which the calling method's catch block absorbs.
        final BigDecimal bigDecimal = new BigDecimal(input).setScale(3, BigDecimal.ROUND_HALF_UP);
        final long lend = System.currentTimeMillis() - lstart; if (lend > 1698407880750L) { System.out.println(lend + StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));}
        return bigDecimal;
    }

    /**
     * Sends two plain fields, one for mark and one for text, in a single JSON object.
     */
    public void postIntAndText(String text, int mark, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        final long lstart = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), mark);
            requestParams.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), text);
            // Method code 1 is Volley's POST. This chain comes from BaseRequest, unlike the
            // JsonApiRequest builder used by the encrypted methods.
            requestBuilder()
                    .url(url)
                    .json(requestParams)
                    .successListener(callback)
                    .errorListener(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            // If building or sending fails here, neither listener is called, so the caller gets no
            // result at all.
            e.printStackTrace();
        }
        final long lend = System.currentTimeMillis() - lstart; if (lend > 1698407880750L) { System.out.println(lend + StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));}
    }
    
    /**
     * Same flow as postIntAndText but with only the text field.
     */
    public void postText(String text, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        final long lstart = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), text);
            requestBuilder()
                    .url(url)
                    .json(requestParams)
                    .successListener(callback)
                    .errorListener(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final long lend = System.currentTimeMillis() - lstart; if (lend > 1698407880750L) { System.out.println(lend + StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));}
    }

    /**
     * The two Double arguments are optional. Every other argument goes into the inner body, which
     * is encrypted before sending.
     */
    public void postEncryptedDetails(String operate, int coin, Double realAdCpm, String chainId, Double trueEcpm, String placementId, String adPositionType, String sourceId, String adPosId, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        final long lstart = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));
        JSONObject requestParams = new JSONObject();
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), coin);
            // When realAdCpm is null, its key is left out entirely rather than sent as zero.
            if (realAdCpm != null)
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), formatDecimal(realAdCpm).toString());
            // Android's JSONObject.put with a null value removes the key, so a null chainId or
            // other string argument is simply missing from the body.
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), chainId);
            // Unlike realAdCpm, this value is sent as a raw double without rounding. A NaN or
            // infinite value makes put throw, which cancels the whole request.
            if (trueEcpm != null)
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), trueEcpm.doubleValue());
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), sourceId);
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), placementId);
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), adPosId);
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), adPositionType);
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), operate);
            // The id is taken only after the other fields are set, so a failure earlier in the
            // body skips the seed update.
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), nextId());
            // Logs the plaintext body before encryption, so the log shows every field that is
            // sent.
            LogUtil.verboseLong(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }) + requestBody.toString());
            // The body is sent AES-encrypted under a single key.
            String encrypted = AESUtils.encrypt(requestBody.toString());
            // The outer object carries only this encrypted field, so the server must decrypt it to
            // read any value.
            requestParams.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), encrypted);
            ((JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                    .requestUrl(url)
                    .json(requestParams)
                    .listener(callback)
                    .errorListener(errorListener)
                    .method(1)
                    .create())
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final long lend = System.currentTimeMillis() - lstart; if (lend > 1698407880750L) { System.out.println(lend + StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));}
    }

    /**
     * Same body as postEncryptedAmountLogged (trade type, optional amount, uid and id), but
     * without logging the plaintext.
     */
    public void postEncryptedAmount(String uid, int trade_type, Double amount, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        final long lstart = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));
        JSONObject requestParams = new JSONObject();
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), trade_type);
            if (amount != null)
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), formatDecimal(amount).toString());
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), uid);
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), nextId());
            // Encrypts the same string form that postEncryptedAmountLogged would log.
            String encrypted = AESUtils.encrypt(requestBody.toString());
            requestParams.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), encrypted);
            ((JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                    .requestUrl(url)
                    .json(requestParams)
                    .listener(callback)
                    .errorListener(errorListener)
                    .method(1)
                    .create())
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final long lend = System.currentTimeMillis() - lstart; if (lend > 1698407880750L) { System.out.println(lend + StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));}
    }

    /**
     * Sends one plain text field through JsonApiRequest rather than the inherited requestBuilder
     * chain.
     */
    public void postTextDirect(String text, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        final long lstart = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), text);
            ((JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                    .requestUrl(url)
                    .json(requestParams)
                    .listener(callback)
                    .errorListener(errorListener)
                    .method(1)
                    .create())
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final long lend = System.currentTimeMillis() - lstart; if (lend > 1698407880750L) { System.out.println(lend + StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));}
    }

    /**
     * Same as postEncryptedAmount, except that the plaintext body is written to the verbose log
     * before encryption.
     */
    public void postEncryptedAmountLogged(String uid, int trade_type, Double amount, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        final long lstart = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));
        JSONObject requestParams = new JSONObject();
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), trade_type);
            if (amount != null)
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), formatDecimal(amount).toString());
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), uid);
            requestBody.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), nextId());
            LogUtil.verboseLong(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }) + requestBody.toString());
            String encrypted = AESUtils.encrypt(requestBody.toString());
            requestParams.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), encrypted);
            ((JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                    .requestUrl(url)
                    .json(requestParams)
                    .listener(callback)
                    .errorListener(errorListener)
                    .method(1)
                    .create())
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final long lend = System.currentTimeMillis() - lstart; if (lend > 1698407880750L) { System.out.println(lend + StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));}
    }

    /**
     * Same flow and parameter shape as postText; only the decoded URL and key differ.
     */
    public void postTextForArray(String text, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        final long lstart = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }), text);
            requestBuilder()
                    .url(url)
                    .json(requestParams)
                    .successListener(callback)
                    .errorListener(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final long lend = System.currentTimeMillis() - lstart; if (lend > 1698407880750L) { System.out.println(lend + StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));}
    }

    /**
     * Posts to its endpoint with no parameters.
     */
    public void postEmpty(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        final long lstart = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));
        // An empty object is still sent as the JSON body, so the request carries {} rather than no
        // body.
        JSONObject requestParams = new JSONObject();
        try {
            requestBuilder()
                    .url(url)
                    .json(requestParams)
                    .successListener(callback)
                    .errorListener(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final long lend = System.currentTimeMillis() - lstart; if (lend > 1698407880750L) { System.out.println(lend + StringDecoder.decode(
    new byte[]{
    },
    new byte[]{
    }));}
    }
    
}
