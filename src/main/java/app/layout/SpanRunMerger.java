/*
 * Joins consecutive text nodes of a linked node list. mergeAdjacentTextRuns walks from a start
 * node to endRun and hands each maximal run of TextNode siblings to mergeTextRun, which puts the
 * joined text in the run's first node and unlinks the rest.
 */
package app.layout;

import tree.TextNode;
import tree.TreeNode;

/*
 * Merges runs of adjacent text nodes into the first node of each run.
 */
public abstract class SpanRunMerger {
    public static void mergeTextRun(TextNode firstRun, TextNode endRun, int count) {
        if (firstRun == null || endRun == null || firstRun == endRun) {
            return;
        }
        // count only presizes the builder. Every node from firstRun.next to endRun is cast to
        // TextNode, so the range must hold text nodes only. Example: ab, c, d become one node
        // holding abcd.
        StringBuilder sb = new StringBuilder(count);
        sb.append(firstRun.text);

        TreeNode next = firstRun.next;
        // the last run is included, so stop at the node after it
        TreeNode stop = endRun.next;

        while (next != stop) {
            sb.append(((TextNode)next).text);
            TreeNode nextPrev = next;
            next = next.next;
            nextPrev.unlink();
        }

        firstRun.text = sb.toString();
    }

  public static void mergeAdjacentTextRuns(TreeNode fragment, TreeNode endRun) {

      int count = 0;
      TextNode firstRun = null;
      TextNode lastRun = null;
      TreeNode next = fragment;

      while (next != null) {
          if (next instanceof TextNode) {
              lastRun = (TextNode)next;
              if (firstRun == null) {
                  firstRun = lastRun;
              }
              count += lastRun.text.length();
          } else {
              mergeTextRun(firstRun, lastRun, count);
              firstRun = lastRun = null;
              count = 0;
          }


          if (next == endRun) break;

          next = next.next;
      }

      mergeTextRun(firstRun, lastRun, count);
  }
}
