/*
 * Converts a JSON response whose "data" member holds server records into ServerInfo objects. Each
 * record supplies its "id", plus "containerArn" and "createdAt" from its "attributes" object.
 * toServerInfo converts only the first element, while toServerInfos converts every element.
 */
package com.ralravo.dss.husqiot.connector.entity;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

public class EntityMapper {

    private static ServerInfo toServerInfoItem(JsonNode node) {
        // The record's "id" becomes the first constructor argument, which ServerInfo returns from
        // getIpAddress; every member read here must be present.
        String id = node.get("id").asText();
        JsonNode attributes = node.get("attributes");
        String containerArn = attributes.get("containerArn").asText();
        String createdAt = attributes.get("createdAt").asText();
        return new ServerInfo( id, containerArn, createdAt );
    }

    public static ServerInfo toServerInfo(JsonNode jsonNode) {
        JsonNode data = jsonNode.get("data").get(0);
        return toServerInfoItem( data );
    }

    public static ServerInfo[] toServerInfos(JsonNode jsonNode) {
        JsonNode data = jsonNode.get("data");
        // A "data" value that is not an array, such as an object, gives an empty array rather than
        // an error.
        if ( data.isArray() ) {
            List<ServerInfo> items = new ArrayList<>();
            for (final JsonNode item : jsonNode.get("data")) {
                ServerInfo serverInfo = toServerInfoItem( item );
                items.add( serverInfo );
            }
            return items.toArray( new ServerInfo[items.size()] );
        }
        else {
            return new ServerInfo[0];
        }
    }

}
