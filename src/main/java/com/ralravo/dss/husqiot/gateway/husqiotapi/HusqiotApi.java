/*
 * Fetches the server info for one client id through a REST connector and returns the string in the
 * "id" field of the first element of the response's "data" array. A non-200 status, a missing or
 * empty "data" array, or a missing or empty "id" raises HqvBleGatewayException. Any exception from
 * the try block is wrapped again with an "Exception occurred:" prefix. The response is closed in a
 * finally block on every path.
 */
package com.ralravo.dss.husqiot.gateway.husqiotapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralravo.dss.husqiot.connector.HusqiotApiRestConnector;
import com.ralravo.dss.husqiot.gateway.api.HqvBleGatewayException;
import com.ralravo.dss.husqiot.gateway.api.IprId;

import javax.ws.rs.core.Response;

public class HusqiotApi {

  private final HusqiotApiRestConnector husqiotApiRestConnector;

  private final ObjectMapper mapper;

  private static final String ATTRIBUTE_DATA = "data";

  public HusqiotApi(HusqiotApiRestConnector husqiotApiRestConnector) {
    this.husqiotApiRestConnector = husqiotApiRestConnector;
    this.mapper = new ObjectMapper();
  }

  private static final String ATTRIBUTE_ID = "id";

  /**
   * For a body like {"data":[{"id":"x"}]} this returns "x"; later elements of the array are
   * ignored.
   */
  public String getLwm2mServerIpAddress(IprId clientId){
    Response response = null;
    try {
      response = husqiotApiRestConnector.getServerInfoForClient(clientId.toString());
      // The error body is read by exception() here, before the finally block closes the response.
      if (response.getStatus() != Response.Status.OK.getStatusCode()) {
        throw exception(response);
      }
      JsonNode dataNode = mapper.readTree(response.readEntity(String.class));
      // get(0) is null for an empty array and for a "data" value that is not an array, so both
      // cases fail here.
      if (!dataNode.has(ATTRIBUTE_DATA) || dataNode.get(ATTRIBUTE_DATA).get(0) == null) {
        throw new HqvBleGatewayException("Unexpected response from HusqiotApi. Array attribute data is missing.");
      }
      dataNode = dataNode.get(ATTRIBUTE_DATA).get(0);
      // asText("") also yields "" when "id" holds JSON null, so a null id is rejected like an
      // empty one.
      if (!dataNode.has(ATTRIBUTE_ID) || dataNode.get(ATTRIBUTE_ID).asText("").isEmpty()) {
        throw new HqvBleGatewayException("Unexpected response from HusqiotApi. Missing ipAddress in response.");
      }
      return dataNode.get(ATTRIBUTE_ID).asText();

    } catch (Exception e) {
      throw new HqvBleGatewayException("Exception occurred: " + e.getMessage(), e);
    } finally {
      close(response);
    }
  }

  private static void close(Response response) {
    if (response != null) {
      response.close();
    }
  }

  /**
   * Consumes the response entity, so the response must still be open and its body unread.
   */
  private HqvBleGatewayException exception(Response r) {
    String body = r.readEntity(String.class);
    return new HqvBleGatewayException(String.format("Error response received from HusqiotApi. StatusCode: %d. Body: %s", r.getStatus(), body));
  }

}
