/*
 * Orders string keys so that each key comes after all of its dependencies. buildGraph adds nodes
 * and edges from a key-to-dependencies map into nodesByKey and can be called again to extend the
 * same graph. topologicalSort runs Kahn's algorithm over that graph, decrementing the stored
 * in-degree counts as it goes. It throws when a cycle keeps some nodes from ever being output.
 */
package com.bytedance.frankie.so;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;

public class DirectedGraph {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Insertion-ordered, so zero in-degree nodes are queued in the order they were first seen, which
   * makes the output deterministic.
   */
  private final Map<String, Node> nodesByKey = new LinkedHashMap<>();

  /**
   * Vertex: inDegree counts dependencies not yet output, and outEdges point to the keys that
   * depend on this one.
   */
  private class Node {

    private final String key;
    private int inDegree;
    private final List<Edge> outEdges;

    public static ChangeQuickRedirect changeQuickRedirect;
    public Node(String key) {
      this.key = key;
      this.inDegree = 0;
      this.outEdges = new LinkedList<>();
    }
  }

  private class Edge {

    private final Node target;

    public static ChangeQuickRedirect changeQuickRedirect;
    public Edge(Node target) {
      this.target = target;
    }
  }

  /**
   * Each entry key -> [deps] adds one edge dep -> key per dependency and raises key's in-degree.
   * For example, {a:[b,c]} yields b->a and c->a, so a has in-degree 2. A repeated dependency adds
   * a second edge and counts twice, which the sort undoes one edge at a time. Null entries and
   * null keys are skipped.
   */
  public void buildGraph(Map<String, List<String>> directedGraph) {
    if (PatchProxy.proxy(new Object[]{directedGraph}, this, changeQuickRedirect, false, "7c3d05c1a13645a30ebc27640b32e815") != null) {
      return;
    }
    if (directedGraph == null || directedGraph.isEmpty()) {
      return;
    }

    Iterator<Entry<String, List<String>>> iterator = directedGraph.entrySet().iterator();
    while (iterator.hasNext()) {
      Entry<String, List<String>> entry = iterator.next();
      if (entry == null) {
        continue;
      }
      String key = entry.getKey();
      if (key == null) {
        continue;
      }
      List<String> deps = entry.getValue();
      if (deps == null || deps.isEmpty()) {
        // A key with a null or empty list becomes an isolated node with in-degree 0.
        if (!nodesByKey.containsKey(key)) {
          Node node = new Node(key);
          nodesByKey.put(key, node);
        }
        continue;
      }
      try {
        for (String dep : deps) {
          if (dep == null) {
            // A null dependency adds no edge but still registers key as a node.
            if (!nodesByKey.containsKey(key)) {
              Node node = new Node(key);
              nodesByKey.put(key, node);
            }
            continue;
          }
          // A dependency never listed as a key is created here, so it still appears in the sorted
          // output.
          Node depNode = nodesByKey.get(dep);
          if (depNode == null) {
            depNode = new Node(dep);
            nodesByKey.put(dep, depNode);
          }
          Node keyNode = nodesByKey.get(key);
          if (keyNode == null) {
            keyNode = new Node(key);
            nodesByKey.put(key, keyNode);
          }
          Edge edge = new Edge(keyNode);
          depNode.outEdges.add(edge);
          keyNode.inDegree++;
        }
      } catch (Throwable t) {
        // An error stops only this entry's remaining dependencies; edges already added stay, and
        // later entries still load.
        Log.e("Frankie", "DirectedGraph buildGraph error", t);
      }
    }
  }

  /**
   * Seeds the queue with zero in-degree nodes, outputs each polled node and releases dependents
   * whose count drops to zero. For {a:[b,c]}, the nodes are stored as b, a, c; b and c start at
   * zero, a reaches zero after c, and the result is [b, c, a].
   */
  public List<String> topologicalSort() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e2905386c9dda57c6f1388d7780ee97d");
    if (proxyResult != null) {
      return (List<String>) proxyResult.result;
    }
    List<String> orderedNodes = new ArrayList<>();
    Queue<Node> queue = new LinkedList<>();
    int count = 0;

    for (Node node : nodesByKey.values()) {
      if (node.inDegree == 0) {
        queue.offer(node);
      }
    }

    while (!queue.isEmpty()) {
      Node node = queue.poll();
      if (node == null) {
        continue;
      }
      orderedNodes.add(node.key);
      count++;

      for (Edge edge : node.outEdges) {
        if (edge == null) {
          continue;
        }
        // Counts are decremented in place and not restored, so they reflect this run afterwards.
        if (--edge.target.inDegree == 0) {
          queue.offer(edge.target);
        }
      }
    }

    // Nodes on a cycle never reach zero, so fewer than all nodes are output. For example, a->b and
    // b->a give count 0 of 2.
    if (count != nodesByKey.size()) {
      throw new RuntimeException("circle detected, find count " + count + " not equals directedGraph.size() " + nodesByKey.size());
    }
    return orderedNodes;
  }

}
