/*
 * Reads object, instance and resource IDs out of LwM2M link URLs and finds matching links in
 * collections or ObjectLink arrays. All of the parsing goes through one regex, so an ID that does
 * not match it comes back as -1, and Lwm2mUrl builds the resource paths.
 */
package com.ralravo.dss.husqiot.common.lwm2m;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.leshan.Link;
import org.eclipse.leshan.core.node.ObjectLink;

public class Lwm2mLink {

  /**
   * The pattern allows up to three digit groups, each with an optional leading slash, and it is
   * used with matches(), so the whole URL must fit. For example, "/3/0/1" gives groups 3, 0 and 1.
   */
  private static Pattern linkPattern = Pattern.compile("/{0,1}(\\d{1,})(?:/{0,1}(\\d{1,})(?:/{0,1}(\\d{1,})){0,1}){0,1}");

  /**
   * Appends the resource ID to the instance link's URL and copies its attributes across, so "/3/0"
   * with 1 becomes "/3/0/1".
   */
  public static Link resource(Link objectInstanceLink, int resourceId) {
    return new Link(Lwm2mUrl.resource(objectInstanceLink.getUrl(), resourceId), objectInstanceLink.getAttributes());
  }

  public static int objectId(Link link) {
    String url = link.getUrl();
    Matcher matcher = linkPattern.matcher(url);
    if (!matcher.matches()) {
      return -1;
    }

    return Integer.parseInt(matcher.group(1));
  }

  /**
   * Expects a link with an instance segment, such as "/3/0", which gives 0. It returns -1 only
   * when the URL does not fit the pattern.
   */
  public static int instanceId(Link link) {
    String url = link.getUrl();
    Matcher matcher = linkPattern.matcher(url);
    if (!matcher.matches()) {
      return -1;
    }

    return Integer.parseInt(matcher.group(2));
  }

  /**
   * Any segment that is absent stays -1. For example, "/5" gives {5, -1, -1}, and a URL that does
   * not match gives {-1, -1, -1}.
   */
  public static int[] parts(Link link) {
    int[] parts = new int[] {-1,-1,-1};
    String url = link.getUrl();
    Matcher matcher = linkPattern.matcher(url);

    if (matcher.matches()) {
      for (int i=0;i<matcher.groupCount();i++) {
        String part = matcher.group(i+1);
        if (part != null) {
          parts[i] = Integer.parseInt(part);
        }
      }
    }

    return parts;
  }

  public static Link match(Collection<Link> objectInstanceLinks, int objectId, int instanceId) {
    // The IDs are formatted into a regex, so the whole URL must be exactly the object and
    // instance. A link to a resource such as "/3/0/1" does not match 3, 0.
    String linkString = String.format("/{0,1}%d/%d", objectId, instanceId);
    for (Link objectInstanceLink : objectInstanceLinks) {

      if (objectInstanceLink.getUrl().matches(linkString)) {
        return objectInstanceLink;
      }
    }

    return null;
  }

  public static Link match(Collection<Link> objectInstanceLinks, Link link) {
    int[] parts = Lwm2mLink.parts(link);
    // All three parts must be equal. Two URLs that both fail the pattern compare equal, because
    // each gives {-1, -1, -1}.
    return objectInstanceLinks.stream().filter(objectInstanceLink -> Arrays.equals(parts, Lwm2mLink.parts(objectInstanceLink))).findFirst().orElse(null);
  }

  /**
   * Wraps the link in a one-element list so that the ID-based match can be reused. It returns the
   * first ObjectLink whose object and instance IDs equal the link's, or null.
   */
  public static ObjectLink match(ObjectLink[] objectLinks, Link objectInstanceLink) {
    List<Link> linkTemp = new ArrayList<>();
    linkTemp.add(objectInstanceLink);

    for (ObjectLink objectLink : objectLinks) {
      if (match(linkTemp, objectLink.getObjectId(), objectLink.getObjectInstanceId()) != null) {
        return objectLink;
      }
    }

    return null;
  }
}
