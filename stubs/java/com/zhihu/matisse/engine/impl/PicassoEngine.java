/* Stand-in for the Matisse PicassoEngine (not served by any registry): the thumbnail loader the
 * callers hand to the picker. The system picker used by this stand-in draws its own thumbnails,
 * so the engine carries no behaviour. */
package com.zhihu.matisse.engine.impl;

/** Image engine token passed to {@code SelectionCreator.imageEngine}. */
public class PicassoEngine {
}
