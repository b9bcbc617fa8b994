/*
 * Sends JSON POST requests and plain GET requests through HttpURLConnection, and wraps each reply
 * in an HttpResponse that holds the body, the status and the elapsed time. post serializes the
 * JSON and inserts a signature from UrlHelper.computeSignature in place of the closing brace. It
 * may gzip the bytes, writes them, and then reads the reply through readResponse. get sets only
 * the method and then reads. Method names, headers, the charset and the log texts all come from
 * decode. The static counters opaqueSeed and opaqueCounter are shared by every method and change
 * on each call.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class HttpRequester {
    // Rolling state that drives the branch choices below
    private static int opaqueSeed = 0;
    private static int opaqueCounter = 1;
    private static char[] encodedChars = {};
    /**
     * decode mixes this into each character, together with that character's index.
     */
    private static long decodeKey = -7633910753746494247L;

    public static HttpResponse post(JSONObject parameters, String url) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod(decode(95, 4, '\u181b').intern());
            String headerName = decode(99, 12, '\u205a').intern();
            String headerValue = decode(111, 31, '\0').intern();
            urlConnection.setRequestProperty(headerName, headerValue);
            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(60000);
            String payloadString = parameters.toString();
            String signature = UrlHelper.computeSignature(payloadString);
            // lastIndexOf(125) finds the last '}', so the appended text, including the signature,
            // takes the brace's place. For example, {"a":1} becomes {"a":1 before appending.
            String unclosedPayload = payloadString.substring(0, payloadString.lastIndexOf(125));
            String signedPayload = new StringBuilder().append(unclosedPayload).append(decode(167, 7, '\ua12d').intern()).append(signature).append(decode(174, 2, '\u4a49').intern()).toString();
            // If the decoded charset name is not supported, this throws and post returns null
            // through the outer catch.
            byte[] payloadContent = signedPayload.getBytes(decode(70, 5, '\u80f9').intern());
            // Payloads over 256 chars may be sent gzip-compressed
            boolean compress = false;
            // The limit counts chars of the signed text, not encoded bytes. Example: with
            // opaqueSeed 0, i is 39, which is odd, so compression is on and opaqueSeed becomes 46.
            if (signedPayload.length() > 256) {
                int i = opaqueSeed + 39;
                opaqueCounter = i % 128;
                compress = i % 2 != 0;
                i = opaqueCounter + 7;
                opaqueSeed = i % 128;
            }

            if (compress) {
                // Request properties must be set before connect, so the header is added here
                // before any output is opened.
                urlConnection.setRequestProperty(decode(75, 16, '\u7a89').intern(), decode(91, 4, '\0').intern());
                payloadContent = gzip(payloadContent);
            }
            // The timer starts before connect, so the elapsed time covers connecting, writing and
            // reading.
            long timeStart = UrlHelper.getElapsedRealtime();
            DataOutputStream printout = null;
            try {
                urlConnection.connect();
                printout = new DataOutputStream(urlConnection.getOutputStream());
                printout.write(payloadContent);
                printout.flush();
            } catch (Error err) {
                if (printout != null) {
                    try {
                        printout.close();
                    } catch (Exception e) {

                    }
                }
                throw err;
            }
            try {
                printout.close();
                int i = opaqueCounter + 21;
                opaqueSeed = i % 128;
            } catch (Exception e) {

            }

            // HttpURLConnection's getInputStream throws for statuses of 400 and above, so for
            // those replies the body is null while the code and message are still read.
            String response = readResponse(urlConnection);
            int statusCode = urlConnection.getResponseCode();
            String statusMessage = urlConnection.getResponseMessage();
            if (statusCode >= 400) {
                urlConnection.disconnect();
            }

            return new HttpResponse(response, statusCode, statusMessage, UrlHelper.getElapsedRealtime() - timeStart);
        } catch (Exception e) {
            // Callers get null on any Exception, so they must check for null; extractBody handles
            // that case.
            LogUtils.LogError(decode(0, 15, '\ue994').intern(), new StringBuilder().append(decode(15, 28, '\uf73c').intern()).append(e.getLocalizedMessage()).toString(), e);
            return null;
        }
    }

    public static HttpResponse get(String url) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            // No timeouts or output are configured, and the connection opens implicitly inside
            // readResponse, so the timing still includes connecting.
            urlConnection.setRequestMethod(decode(142, 3, '\0').intern());
            long timeStart = UrlHelper.getElapsedRealtime();
            String response = readResponse(urlConnection);
            int statusCode = urlConnection.getResponseCode();
            String statusMessage = urlConnection.getResponseMessage();
            if (statusCode >= 400) {
                int i = opaqueSeed + 67;
                opaqueCounter = i % 128;
                urlConnection.disconnect();
            }

            HttpResponse result = new HttpResponse(response, statusCode, statusMessage, UrlHelper.getElapsedRealtime() - timeStart);
            int i = opaqueCounter + 93;
            opaqueSeed = i % 128;
            return result;
        } catch (Exception e) {
            LogUtils.LogError(decode(0, 15, '\ue994').intern(), new StringBuilder().append(decode(43, 27, '\0').intern()).append(e.getLocalizedMessage()).toString(), e);
            return null;
        }
    }

    /**
     * Reads the whole reply with the platform default charset and joins the lines with '\r',
     * dropping the original terminators. For example, "a\nb\n" becomes "a\rb". An empty reply
     * gives "", and a failure is logged and gives null.
     */
    private static String readResponse(HttpURLConnection urlConnection) {
        InputStream responseStream = null;
        BufferedReader responseStreamReader = null;
        try {
            responseStream = urlConnection.getInputStream();
            responseStreamReader = new BufferedReader(new InputStreamReader(responseStream));
            StringBuffer stringBuffer = new StringBuffer();
            String line = "";
            while ((line = responseStreamReader.readLine()) != null) {
                // The separator goes only between lines, never before the first line or after the
                // last.
                if (stringBuffer.length() > 0) {
                    stringBuffer.append('\r');
                }

                stringBuffer.append(line);
            }

            String response = stringBuffer.toString();
            if (responseStream != null) {
                int i = opaqueCounter + 49;
                opaqueSeed = i % 128;
            }
            return response;
        } catch (Exception e) {
            LogUtils.LogError(decode(0, 15, '\ue994').intern(), decode(145, 22, '\0').intern(), e);
            int i = opaqueSeed + 43;
            opaqueCounter = i % 128;
            return null;
        } finally {
            if (responseStream != null) {

                try {
                    responseStream.close();
                } catch (Exception e) {

                }
            }

            if (responseStreamReader != null) {
                try {

                    responseStreamReader.close();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Returns the gzip form of data. Any failure is wrapped in a RuntimeException, which post's
     * outer catch turns into a null result.
     */
    private static byte[] gzip(byte[] data) {
        GZIPOutputStream gzipOutputStream = null;
        boolean finished = false;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(bos);
            gzipOutputStream.write(data);
            gzipOutputStream.flush();
            // close writes the gzip trailer into bos, so it must run before toByteArray or the
            // output would be incomplete.
            gzipOutputStream.close();
            finished = true;
            return bos.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // The stream is only closed again when compression failed
            if (!finished && gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                    int i = opaqueSeed + 55;
                    opaqueCounter = i % 128;
                } catch (Exception ignore) {

                }
            }
        }
    }

    /**
     * Returns the body, or null when the body itself is null.
     */
    public static String extractBody(HttpResponse response) {
        String body = null;
        int i = opaqueSeed + 7;
        opaqueCounter = i % 128;
        if (i % 2 == 0) {
        }

        if (response != null) {
            body = response.getBody();
        } else {
            i = opaqueCounter + 47;
            opaqueSeed = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
        }

        return body;
    }

    // Decodes an obfuscated string stored in encodedChars
    private static String decode(int offset, int length, char key) {
        int i = opaqueCounter + 83;
        opaqueSeed = i % 128;
        if (i % 2 != 0) {
        }

        // The loop fills exactly length chars starting at offset, and it stops once j reaches
        // length.
        char chars[] = new char[length];
        int j = 0;
        do {
            if (j >= length) {
                break;
            }

            i = opaqueSeed + 69;
            opaqueCounter = i % 128;
            if (i % 2 == 0) {
                chars[j] = (char) (int) ((encodedChars[offset % j] ^ (j | decodeKey)) + key);
                j += 127;
            } else {
                // Char j is encodedChars[offset + j] XOR (j * decodeKey) XOR key, narrowed to
                // char, and j then moves on by one.
                chars[j] = (char) (int) (encodedChars[offset + j] ^ j * decodeKey ^ key);
                j++;
            }
        } while (true);
        return new String(chars);
    }
}
